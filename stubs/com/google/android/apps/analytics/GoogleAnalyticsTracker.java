package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old analytics SDK's tracker, which no registry serves: it keeps the session's
 * account and the page views it is given, and dispatch() writes them to the log and empties the
 * list. Nothing is sent over the network.
 */
public class GoogleAnalyticsTracker {
	private static final String LOG_TAG = "analytics";
	private static GoogleAnalyticsTracker instance = null;
	private String accountId = null;
	private final List<String> pageViews = new ArrayList<String>();

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	/**
	 * The context is ignored here; the real tracker uses it for its local store of hits.
	 */
	public synchronized void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
		pageViews.clear();
	}

	public synchronized void trackPageView(String page) {
		pageViews.add(page);
	}

	public synchronized void dispatch() {
		for (String page : pageViews) {
			Log.i(LOG_TAG, accountId + ": " + page);
		}
		pageViews.clear();
	}

	public synchronized void stopSession() {
		accountId = null;
		pageViews.clear();
	}
}
