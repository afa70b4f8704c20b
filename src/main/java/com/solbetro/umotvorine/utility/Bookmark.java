/*
 * Stores per-article reading state and the chosen font size in the activity's default shared
 * preferences. Article keys join a prefix with the article id, so each article has its own scroll
 * bookmark and visited flag, while the font size uses a single key. Every write calls commit,
 * which blocks until the value is saved.
 */
package com.solbetro.umotvorine.utility;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/* save preferences */
public class Bookmark {
	/* SP_BOOKMARK + article id */
	private static final String SP_BOOKMARK = "SP_BOOKMARK";
	/* SP_VISITED + article id */
	private static final String SP_VISITED = "SP_VISITED";
	private static final String SP_FONTSIZE = "SP_FONTSIZE";
	// available font sizes
	public static int[] fontSize = { 14, 16, 18 };
	
	// for font size we save only in one place
	public static int readSP(Activity activity) 
	{		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		// Returns 0 when no size was saved; writeSP stores whatever int it is given.
		int result = settings.getInt(SP_FONTSIZE, 0);

		return result;
	}
	
	public static void writeSP(Activity activity, int fontSizeSet) {

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SP_FONTSIZE, fontSizeSet);

		editor.commit();
	}

	// get the bookmark position for a particular article
	public static long checkBookmark(Activity activity, int articleId)
	{
		// Key example: article 12 uses "SP_BOOKMARK12"; returns 0 when no position was saved.
		String spb = SP_BOOKMARK + articleId;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		long result = settings.getLong(spb, 0);

		return result;
	}
	
	public static void writeBookmark(Activity activity, int articleId, long scrollPos)
	{
		String spb = SP_BOOKMARK + articleId;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(spb, scrollPos);

		editor.commit();

	}
	
	/**
	 * Stays false until writeVisited stores true for this id; nothing in this class clears the
	 * flag.
	 */
	public static boolean checkVisited(Activity activity, int articleId) {
		String spb = SP_VISITED + articleId;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean result = settings.getBoolean(spb, false);

		return result;
	}

	public static void writeVisited(Activity activity, int articleId) {
		String spb = SP_VISITED + articleId;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(spb, true);

		editor.commit();
	}
	
}
