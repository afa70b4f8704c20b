/*
 * Shows one article, chosen by the id in the launching intent, from the shared article collection,
 * which is filled first if empty. The title and HTML text are sized from the stored font-size
 * index, a saved scroll position is restored, and the view is logged to analytics and marked
 * visited. The scroll view reports every move through onScrollChanged, which keeps scrollPos
 * current. onPause and onDestroy store scrollPos as this article's bookmark.
 */
package com.solbetro.umotvorine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.solbetro.umotvorine.model.Umotvorina;
import com.solbetro.umotvorine.model.UmotvorineCollection;
import com.solbetro.umotvorine.utility.AppData;
import com.solbetro.umotvorine.utility.Bookmark;
import com.solbetro.umotvorine.utility.MenuFunctions;

public class Article extends Activity implements IScrollViewListener {
	/**
	 * Stays 0 when the intent has no extras, and is still used as the bookmark key on pause and
	 * destroy even when no article matched.
	 */
	int articleId = 0;
	private ScrollViewExt svArticleText;
	private TextView tvArticleText;
	private TopMenu topMenu;
	private SlidingDrawer slidingDrawer;

	private MyHandler handler;
	private UmotvorineCollection allArticles;
	private Umotvorina article = null;
	/**
	 * Vertical offset in pixels, first taken from the saved bookmark and then from each scroll
	 * event.
	 */
	private long scrollPos = 0;
	private AlertDialog adAbout;

	GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.article_item_view);

		handler = new MyHandler();

		allArticles = UmotvorineCollection.getInstance();
		if (allArticles.getAllArticles().isEmpty()) {
			UmotvorineCollection.getInstance().initData();
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			articleId = extras.getInt(AppData.MSG_CATEGORIES.ACTION_SHOW_ARTICLE_ID.value());
		}

		// When no article matches, all setup below is skipped, so the scroll listener is never
		// registered and tracker stays null.
		article = allArticles.getByArticleId(articleId, AppData.LANG_SR);

		if (article != null) {
			TextView tvArticleTitle = (TextView) findViewById(R.id.tvArticleTitle);
			tvArticleTitle.setText(article.getTitle());

			tvArticleText = (TextView) findViewById(R.id.tvArticleText);
			tvArticleText.setText(Html.fromHtml(article.getText()));

			topMenu = new TopMenu(this);

			int fs = Bookmark.readSP(this);
			// fs indexes Bookmark.fontSize, and the title is two units larger than the body; for
			// example, an entry of 16 gives a 16 body and an 18 title.
			tvArticleTitle.setTextSize(Bookmark.fontSize[fs] + 2);
			tvArticleText.setTextSize(Bookmark.fontSize[fs]);

			svArticleText = (ScrollViewExt) findViewById(R.id.svArticleText);
			svArticleText.setScrollViewListener(this);

			scrollPos = Bookmark.checkBookmark(this, articleId);
			if (scrollPos > 0) {
				// Posted so the scroll runs after the view has been laid out and its text
				// measured.
				svArticleText.post(new Runnable() {
					@Override
					public void run() {
						svArticleText.scrollTo(0, (int) scrollPos);
					}
				});
			}
			tracker = GoogleAnalyticsTracker.getInstance();
			tracker.trackPageView("Umotvorine: " + article.getTitle());
			tracker.dispatch();
			Bookmark.writeVisited(this, articleId);
		}
	}

	@Override
	protected void onDestroy() {
		// Saved before super.onDestroy, while the activity is still usable as a context.
		Bookmark.writeBookmark(this, articleId, scrollPos);
		super.onDestroy();
		if (tracker != null) {
			tracker.stopSession();
		}
	}

	@Override
	protected void onPause() {
		Bookmark.writeBookmark(this, articleId, scrollPos);
		super.onPause();
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load the URL itself, but only for this one host;
			// any other URL is reported as handled and is not loaded.
			if ("www.sample-site.example".equals(Uri.parse(url).getHost())) {
				return false;
			}
			return true;
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// what 0 opens the drawer and 1 closes it; other values are ignored.
			if (msg.what == 0) {
				slidingDrawer.animateOpen();
			}
			if (msg.what == 1) {
				slidingDrawer.animateClose();
			}
		}
	}

	@Override
	public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
		scrollPos = y;
		// Text height minus the bottom edge of the visible area; for example, text 2000, view 800
		// and scrollY 1200 gives 0, meaning the end is on screen.
		int diff = (tvArticleText.getHeight() - (scrollView.getHeight() + scrollView.getScrollY()));
		// Marks the article visited only when the end is visible and this event carried no
		// vertical change.
		if ((diff <= 0) && (y == oldy)) {
			Bookmark.writeVisited(this, articleId);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
		case R.id.menuShare:
			MenuFunctions.ShareApplication(this);
			break;
		case R.id.menuRate:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.rate_uri)));
			startActivity(intent);
			break;
		case R.id.menuAbout:
			MenuFunctions.showAlertDialogAbout(this, this, adAbout);
			break;
		default:
			// Item ids not handled here go to the superclass, whose result is returned.
			retVal = super.onOptionsItemSelected(item);
			break;
		}
		return retVal;
	}
}
