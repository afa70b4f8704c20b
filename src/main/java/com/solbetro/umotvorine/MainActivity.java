/*
 * Keeps the screen on, starts an analytics session and publishes itself in the static ctx. It then
 * shows the splash layout and starts PreLoad. PreLoad reads the JSON files off the UI thread and
 * fills the category and article collections if they are empty. Back on the UI thread, it waits
 * until minimumStayTime has passed since onStart, then swaps in the category list. Tapping a
 * category starts ArticleList for a result with that category's id; TopMenu's home button returns
 * here.
 */
package com.solbetro.umotvorine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.solbetro.umotvorine.adapter.CategoryAdapter;
import com.solbetro.umotvorine.model.Kategorija;
import com.solbetro.umotvorine.model.KategorijeCollection;
import com.solbetro.umotvorine.model.UmotvorineCollection;
import com.solbetro.umotvorine.utility.AppData;
import com.solbetro.umotvorine.utility.MenuFunctions;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView lvCategories;
	private AdapterView.OnItemClickListener listener;
	private MainApp app;
	private AlertDialog adAbout;
	private KategorijeCollection allCategories;
	private UmotvorineCollection allArticles;
	private TopMenu topMenuCategory;
	long splashStartTime;
	long splashElapsedTime;

	GoogleAnalyticsTracker tracker;

	/**
	 * Static and volatile so the PreLoad background thread sees the value; MainApp.loadJSONData
	 * uses it as the context for its file reads.
	 */
	public static volatile Context ctx = null;
	/**
	 * Milliseconds, measured from splashStartTime.
	 */
	int minimumStayTime = 3000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", this);
		tracker.trackPageView("Umotvorine OnCreate");
		tracker.dispatch();

		// Must come before preLoad.execute(), because doInBackground calls loadJSONData, which
		// reads ctx.
		MainActivity.ctx = this;
		listener = this;
		app = MainApp.getInstance();

		setContentView(R.layout.main);

		PreLoad preLoad = new PreLoad();
		preLoad.execute();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onPostExecute measures from here; for example, if loading ends 1000 ms after onStart, it
		// waits about 2000 ms more.
		splashStartTime = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tracker.stopSession();
	}

	private class PreLoad extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The files are loaded first, and each collection is initialised only if it is still
			// empty, so data already loaded by another screen is kept.
			MainApp.loadJSONData();

			allCategories = KategorijeCollection.getInstance();
			if (allCategories.getCategories().isEmpty()) {
				KategorijeCollection.getInstance().initData();
			}
			allArticles = UmotvorineCollection.getInstance();
			if (allArticles.getAllArticles().isEmpty()) {
				UmotvorineCollection.getInstance().initData();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// keep the splash screen visible for at least minimumStayTime
			while ((System.currentTimeMillis() - splashStartTime) < minimumStayTime) {
			}
			// Replaces the splash layout, so views from the main layout no longer exist after this
			// call.
			setContentView(R.layout.category_list);
			lvCategories = (ListView) findViewById(R.id.lvCategories);
			lvCategories.setOnItemClickListener(listener);
			CategoryAdapter categoryAdapter = new CategoryAdapter(MainActivity.this, R.layout.category_list_item,
					KategorijeCollection.getInstance().getCategories());
			lvCategories.setAdapter(categoryAdapter);

		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The position indexes the same category list that was handed to CategoryAdapter.
		Kategorija category = KategorijeCollection.getInstance().getCategories().get(position);

		Intent intent = new Intent(ctx, ArticleList.class);
		intent.putExtra(AppData.MSG_CATEGORIES.ACTION_LIST_ARTICLES_FOR_CATEGORY_ID.value(), category.getId());
		// The request code is stored as a string and parsed; a non-numeric value would throw
		// NumberFormatException.
		int requestCode = Integer.parseInt(AppData.MSG_CATEGORIES.ACTION_LIST_ARTICLES_REQUST_CODE.value());
		startActivityForResult(intent, requestCode);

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
			retVal = super.onOptionsItemSelected(item);
			break;
		}

		return retVal;
	}

}
