/*
 * Callback receiving a ScrollViewExt's new and previous scroll offsets.
 */
package com.solbetro.umotvorine;

public interface IScrollViewListener {

	void onScrollChanged(ScrollViewExt scrollView,
			int x, int y, int oldx, int oldy);

}
