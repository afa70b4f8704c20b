/*
 * Lists the articles of one category, sorted by title, with the category id taken from the intent
 * (0 when there are no extras). The header shows the category's title. An autocomplete field
 * offers the titles from the same category. One button toggles the search drawer. The other
 * re-queries the category with the typed text, re-sorts the result, binds it to a new adapter,
 * closes the drawer and hides the keyboard. Tapping a row opens Article with that row's article
 * id.
 */
package com.solbetro.umotvorine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.solbetro.umotvorine.adapter.ArticleAdapter;
import com.solbetro.umotvorine.model.KategorijeCollection;
import com.solbetro.umotvorine.model.Umotvorina;
import com.solbetro.umotvorine.model.UmotvorineCollection;
import com.solbetro.umotvorine.utility.AppData;
import com.solbetro.umotvorine.utility.MenuFunctions;

import java.util.ArrayList;
import java.util.Collections;

public class ArticleList extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView lvArticles;
	private AutoCompleteTextView actvSearch;
	private ArticleAdapter articleAdapter;
	private Context context;
	private int categoryId = 0;
	private UmotvorineCollection allArticles;
	/**
	 * The list bound to the current adapter; onItemClick indexes it by row position, so search
	 * replaces this list and the adapter together.
	 */
	private ArrayList<Umotvorina> subArticles;
	private ImageButton ibSearch;
	private ImageButton ibDoSearch;
	private SlidingDrawer slidingDrawer;
	private TextView tvTitle;
	private TopMenu topMenu;
	private AlertDialog adAbout;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.article_list);
		context = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			categoryId = extras.getInt(AppData.MSG_CATEGORIES.ACTION_LIST_ARTICLES_FOR_CATEGORY_ID.value());
		} else {
			categoryId = 0;
		}

		allArticles = UmotvorineCollection.getInstance();
		if (allArticles.getAllArticles().isEmpty()) {
			UmotvorineCollection.getInstance().initData();
		}

		subArticles = allArticles.getByCategoryId(categoryId, AppData.LANG_SR);
		// Sorted in place before the adapter gets the same list, so row positions follow title
		// order.
		Collections.sort(subArticles, Umotvorina.COMPARE_BY_TITLE);

		lvArticles = (ListView) findViewById(R.id.lvArticles);
		lvArticles.setOnItemClickListener(this);

		articleAdapter = new ArticleAdapter(this, R.layout.article_list_item, subArticles, this);
		lvArticles.setAdapter(articleAdapter);

		actvSearch = (AutoCompleteTextView) findViewById(R.id.actvSearch);
		// Suggestions are all titles in the category, not the current filtered result.
		ArrayList<String> titles = allArticles.getOnlyTitlesByCategoryId(categoryId, AppData.LANG_SR);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autocomplete_item, titles);
		actvSearch.setAdapter(adapter);

		ibSearch = (ImageButton) findViewById(R.id.ibSearch);
		ibSearch.setOnClickListener(this);

		ibDoSearch = (ImageButton) findViewById(R.id.ibDoSearch);
		ibDoSearch.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tvHeaderTitle);
		if (KategorijeCollection.getInstance().getCategories().isEmpty()) {
			KategorijeCollection.getInstance().initData();
		}
		// Any exception from the lookup or from getTitle is swallowed, and the header keeps the
		// text from the layout.
		try {
			tvTitle.setText(KategorijeCollection.getInstance().getByCategoryId(categoryId).getTitle());
		} catch (Exception e) {

		}

		// The drawer holds the search field, and both search buttons act on it.
		slidingDrawer = (SlidingDrawer) findViewById(R.id.drawer);

		topMenu = new TopMenu(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the rows on return from an article, so that visited titles show in their color.
		articleAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// Valid because the adapter was built on this same subArticles list.
		Umotvorina umotvorina = subArticles.get(position);

		Intent intent = new Intent(context, Article.class);
		intent.putExtra(AppData.MSG_CATEGORIES.ACTION_SHOW_ARTICLE_ID.value(), umotvorina.getId());
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {

		// The two checks are independent, and a view matches at most one id.
		if (v.getId() == R.id.ibSearch) {
			slidingDrawer.animateToggle();
		}
		if (v.getId() == R.id.ibDoSearch) {
			// Filters within the current category by the typed text. A new adapter is built
			// because the list object itself is replaced.
			subArticles = allArticles.getByCategoryId(categoryId, AppData.LANG_SR, actvSearch.getText().toString());
			Collections.sort(subArticles, Umotvorina.COMPARE_BY_TITLE);
			articleAdapter = new ArticleAdapter(this, R.layout.article_list_item, subArticles, this);
			lvArticles.setAdapter(articleAdapter);
			slidingDrawer.animateClose();
			// Hides the keyboard that the search field opened, with no flags.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(actvSearch.getWindowToken(), 0);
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
			retVal = super.onOptionsItemSelected(item);
			break;
		}
		return retVal;
	}
}
