/*
 * Lazily builds one shared list of all articles parsed with Gson from MainApp's articles JSON and
 * answers filtered queries over it. Each query scans the whole list in order and keeps only
 * entries whose language id matches and whose active flag is 1. A category id of 0 matches every
 * category. Results are new lists, but they hold the same article objects as the collection.
 */
package com.solbetro.umotvorine.model;

import android.util.Log;

import com.google.gson.Gson;
import com.solbetro.umotvorine.MainApp;
import com.solbetro.umotvorine.utility.AppData;

import java.util.ArrayList;
import java.util.Arrays;

public class UmotvorineCollection {
	private static UmotvorineCollection umotvorineCollection = null;
	private ArrayList<Umotvorina> articles;

	private UmotvorineCollection() {
		initData();
	}

	public static synchronized UmotvorineCollection getInstance() {
		if (UmotvorineCollection.umotvorineCollection == null) {
			UmotvorineCollection.umotvorineCollection = new UmotvorineCollection();
		}

		return umotvorineCollection;
	}

	public final void initData() {

		Gson gson = new Gson();

		// When the JSON string is missing or empty, MainApp.loadJSONData runs first and the string
		// is read again before parsing.
		if (MainApp.getJsonArticles() == null || MainApp.getJsonArticles().length() == 0)
		{
			Log.d(AppData.LOG_TAG, "MainApp.getJsonArticles() was empty");
			MainApp.loadJSONData();
		}

		Umotvorina[] umotvorina = gson.fromJson(MainApp.getJsonArticles(),
				Umotvorina[].class);
		// Gson yields null for null or empty input, so queries then work on an empty list and
		// return nothing.
		if (umotvorina == null) {
			Log.e(AppData.LOG_TAG, "Umotvorina[] was empty");
			articles = new ArrayList<Umotvorina>();
		} else {
			articles = new ArrayList<Umotvorina>(Arrays.asList(umotvorina));
		}
	}

	public ArrayList<Umotvorina> getAllArticles() {
		return articles;
	}

	public ArrayList<Umotvorina> getByCategoryId(int catId, int languageId) {
		// An empty title filter matches every title, because every string contains the empty
		// string.
		return getByCategoryId(catId, languageId, "");
	}

	public ArrayList<Umotvorina> getByCategoryId(int catId, int languageId,
												 String title) {
		ArrayList<Umotvorina> subArticles = new ArrayList<Umotvorina>();
		for (int i = 0; i < articles.size(); ++i) {
			Umotvorina tempUmotvorina = articles.get(i);
			// Example: catId 0, languageId 1 and title "Ba" keep active articles with language 1
			// in any category whose lowercased title contains "ba". Umotvorina does not override
			// equals, so the contains check skips only the same object appearing twice.
			if (tempUmotvorina.getLanguage_id() == languageId
					&& tempUmotvorina.getIs_active() == 1 &&
					(tempUmotvorina.getCategory_id() == catId || catId == 0)
					&& tempUmotvorina.getTitle().toLowerCase().contains(title.toLowerCase())
					&& !subArticles.contains(tempUmotvorina)) {
				subArticles.add(tempUmotvorina);
			}
		}
		return subArticles;
	}

	public ArrayList<String> getOnlyTitlesByCategoryId(int catId, int languageId) {

		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < articles.size(); ++i) {
			Umotvorina tempUmotvorina = articles.get(i);
			// Titles are deduplicated by string value, so two articles with the same title give
			// one entry; the first one's position order is kept.
			if (tempUmotvorina.getLanguage_id() == languageId
					&& tempUmotvorina.getIs_active() == 1 &&
					(tempUmotvorina.getCategory_id() == catId || catId == 0)
					&& !titles.contains(tempUmotvorina.getTitle())) {
				titles.add(tempUmotvorina.getTitle());
			}
		}
		return titles;
	}


	/**
	 * Both id and language must match, so an id stored only under another language returns null.
	 */
	public Umotvorina getByArticleId(int id, int languageID) {
		Umotvorina one = null;
		for (int i = 0; i < articles.size(); ++i) {
			if (articles.get(i).getId() == id
					&& articles.get(i).getLanguage_id() == languageID) {
				one = articles.get(i);
				break;
			}
		}
		return one;
	}

}
