/*
 * Shows each article as one list row whose title color depends on whether the article was opened
 * before. getView reuses a recycled row or inflates article_list_item, finds the title view
 * through ViewHolder's tag cache, and asks Bookmark for the per-article visited flag kept in
 * default shared preferences. The list given to the constructor is also the one the ArrayAdapter
 * base holds, so a position indexes both.
 */
package com.solbetro.umotvorine.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solbetro.umotvorine.MainApp;
import com.solbetro.umotvorine.R;
import com.solbetro.umotvorine.model.Umotvorina;
import com.solbetro.umotvorine.utility.Bookmark;

import java.util.ArrayList;

public class ArticleAdapter extends ArrayAdapter<Umotvorina>
{
	private Context context;
	private ArrayList<Umotvorina> articles;
	private Activity activity;
	private MainApp app;

	// #################################################################################################
	public ArticleAdapter(Context context, int textViewResourceId, ArrayList<Umotvorina> umotvorine, Activity activity)
	{
		super(context, textViewResourceId, umotvorine);
		this.context = context;
		this.articles = umotvorine;
		this.activity = activity;
		app = MainApp.getInstance();
	}

	// #################################################################################################
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A null convertView means no recycled row is available; inflating with a null parent
		// means the root's layout params from the XML are not applied.
		if (convertView == null)
		{
			// Its easier to use XML for defining views
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.article_list_item, null);
		}

		// Cache the Views in the Layout
		TextView tvArticleTitle = (TextView) ViewHolder.getViewHandle(convertView, R.id.tvArticleTitle);

		Umotvorina article = articles.get(position);
		boolean visited = false;
		if (article != null)
		{
			// The flag is keyed by article id and defaults to false, so an article that was never
			// opened gets the default color.
			visited = Bookmark.checkVisited(activity, article.getId());
			tvArticleTitle.setText(article.getTitle());

			// set the text color
			if (visited)
			{
				// Both branches set a color because a recycled row still carries the color of the
				// article it showed before.
				tvArticleTitle.setTextColor(Color.parseColor(activity.getString(R.color.colorAlternateText)));
			} else
			{
				tvArticleTitle.setTextColor(Color.parseColor(activity.getString(R.color.colorDefaultText)));
			}

		} // if (article != null)

		return convertView;
	}

}
