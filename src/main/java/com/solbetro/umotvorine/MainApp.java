/*
 * Application object holding the raw JSON text for categories and articles in static fields. Both
 * are empty strings until loadJSONData reads the two files through FileSystem, using
 * MainActivity.ctx, which must already be set. getInstance returns the instance recorded in
 * onCreate, or builds a plain one if none exists yet.
 */
package com.solbetro.umotvorine;

import android.app.Application;

import com.solbetro.umotvorine.utility.AppData;
import com.solbetro.umotvorine.utility.FileSystem;

public class MainApp extends Application {
	private static MainApp app = null;
	private static String jsonArticles = "";
	private static String jsonCategories = "";

	public MainApp() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}

	public static synchronized MainApp getInstance() {
		if (app == null) {
			app = new MainApp();
		}
		return app;
	}

	public static String getJsonArticles() {
		return jsonArticles;
	}

	public static void setJsonArticles(String jsonArticles) {
		MainApp.jsonArticles = jsonArticles;
	}

	public static String getJsonCategories() {
		return jsonCategories;
	}

	public static void setJsonCategories(String jsonCategories) {
		MainApp.jsonCategories = jsonCategories;
	}

	public static void loadJSONData() {
		setJsonCategories(FileSystem.loadFile(MainActivity.ctx, AppData.FILE_CATEGORIES));
		setJsonArticles(FileSystem.loadFile(MainActivity.ctx, AppData.FILE_ARTICLES));
	}
}
