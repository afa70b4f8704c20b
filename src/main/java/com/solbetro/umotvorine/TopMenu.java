/*
 * Binds the header buttons of the given activity. Home restarts MainActivity with CLEAR_TOP and
 * SINGLE_TOP, then finishes the current activity. The font-size button, where the layout has one,
 * advances the stored size index and resizes the article title and text.
 */
package com.solbetro.umotvorine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solbetro.umotvorine.utility.Bookmark;

public class TopMenu implements View.OnClickListener {
	private Activity activity;
	private ImageButton ibHome;
	private ImageButton ibFontSize;
	private ImageButton ibSearch;

	public TopMenu(Activity activity) {
		this.activity = activity;
		ibHome = (ImageButton) activity.findViewById(R.id.ibHome);
		ibHome.setOnClickListener(this);
		ibFontSize = null;
		// In layouts without this button, findViewById returns null; the exception from
		// setOnClickListener is swallowed and ibFontSize stays null.
		try {
			ibFontSize = (ImageButton) activity.findViewById(R.id.ibFontSize);
			ibFontSize.setOnClickListener(this);
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ibHome.getId()) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			activity.finish();
		}

		try {
			if (ibFontSize != null) {
				if (v.getId() == ibFontSize.getId()) {
					int i = Bookmark.readSP(activity);
					// Wraps around; for example, with four sizes, index 3 becomes 0.
					i = (i + 1) % Bookmark.fontSize.length;
					Bookmark.writeSP(activity, i);

					TextView tvArticleTitle = (TextView) activity.findViewById(R.id.tvArticleTitle);
					tvArticleTitle.setTextSize(Bookmark.fontSize[i] + 2);
					TextView tvArticleText = (TextView) activity.findViewById(R.id.tvArticleText);
					tvArticleText.setTextSize(Bookmark.fontSize[i]);

					tvArticleText.invalidate();
					tvArticleText.measure(0, 0);
				}
			}
		} catch (Exception e) {

		}

	}
}
