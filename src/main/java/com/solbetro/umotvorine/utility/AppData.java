/*
 * Holds app-wide constants: the language ids that articles are filtered by, the log tag, the asset
 * names of the categories and articles data files, and string codes for messages.
 */
package com.solbetro.umotvorine.utility;

public class AppData {

	public static final String URL = "http://www.folktales-site.example";

	public static final int LANG_SR = 1;	// language id for Serbian
	public static final int LANG_EN = 2;	// language id for English
	public static final int LANG_DEFAULT = LANG_SR;
	public static final String LOG_TAG = "umotvorine";
 
	public static final String FILE_CATEGORIES = "kategorije.mp3";
	public static final String FILE_ARTICLES = "umotvorine.mp3";
	
	/**
	 * Some constants share a value; ACTION_LIST_ARTICLES and ACTION_LIST_ARTICLES_FOR_CATEGORY_ID
	 * both return "1", so value() alone cannot tell them apart.
	 */
	public enum MSG_CATEGORIES
	{
		ACTION_LIST_ARTICLES("1"),
		ACTION_LIST_ARTICLES_REQUST_CODE("1001"),
		ACTION_LIST_ARTICLES_FOR_CATEGORY_ID("1"),
		
		ACTION_SHOW_ARTICLE("2"),
		ACTION_SHOW_ARTICLE_REQUST_CODE("1002"),
		ACTION_SHOW_ARTICLE_ID("2");

		private final String mValue;
		
		private MSG_CATEGORIES(String value) {
	        mValue = value;
	    }

	    public String value() {
	        return mValue;
	    }
	}
}
