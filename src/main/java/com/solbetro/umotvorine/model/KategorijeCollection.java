/*
 * Lazily builds one shared list of categories parsed with Gson from MainApp's categories JSON and
 * appends an all-categories entry with id 0. getInstance is synchronized, so only one instance is
 * created, and the list is parsed in the constructor. Callers receive the list itself, so changes
 * they make to it are seen by every later caller.
 */
package com.solbetro.umotvorine.model;

import android.util.Log;

import com.google.gson.Gson;
import com.solbetro.umotvorine.MainApp;
import com.solbetro.umotvorine.utility.AppData;

import java.util.ArrayList;
import java.util.Arrays;

public class KategorijeCollection {
	private static KategorijeCollection kategorijeCollection = null;
	private ArrayList<Kategorija> categories;
	private static final String categoriesAll = "Све категорије";

	private KategorijeCollection() {
		initData();
	}

	public static synchronized KategorijeCollection getInstance() {
		if (KategorijeCollection.kategorijeCollection == null) {
			KategorijeCollection.kategorijeCollection = new KategorijeCollection();
		}
		return kategorijeCollection;
	}

	public final void initData() {

		Gson gson = new Gson();

		// When the JSON string is missing or empty, MainApp.loadJSONData runs first and the string
		// is read again for parsing.
		if (MainApp.getJsonCategories() == null
				|| MainApp.getJsonCategories().length() == 0) {
			Log.d(AppData.LOG_TAG, "MainApp.getJsonCategories() was empty");
			MainApp.loadJSONData();
		}

		Kategorija[] kategorija = gson.fromJson(MainApp.getJsonCategories(),
				Kategorija[].class);
		// Gson returns null for null or empty input, so the list falls back to empty and still
		// gets the all-categories entry.
		if (kategorija == null) {
			Log.e(AppData.LOG_TAG, "Kategorija[] was empty");
			categories = new ArrayList<Kategorija>();
		} else {
			categories = new ArrayList<Kategorija>(Arrays.asList(kategorija));
		}

		// add "all categories" to the list, with id = 0
		Kategorija k = new Kategorija(0, categoriesAll);
		categories.add(k);
	}

	public ArrayList<Kategorija> getCategories() {
		return categories;
	}

	/**
	 * Linear scan that returns the first category with this id, or null; id 0 finds the appended
	 * entry only if no parsed category also has id 0.
	 */
	public Kategorija getByCategoryId(int id) {
		Kategorija k = null;
		for (Kategorija kat : getCategories()) {
			if (kat.getId() == id) {
				k = kat;
				break;
			}
		}
		return k;
	}
}
