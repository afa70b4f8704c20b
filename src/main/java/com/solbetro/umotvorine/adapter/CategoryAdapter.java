/*
 * Shows each category as a row with its title and an icon. Rows are recycled or inflated from
 * category_list_item, and the title and icon views are looked up through ViewHolder's per-row tag
 * cache.
 */
package com.solbetro.umotvorine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetro.umotvorine.R;
import com.solbetro.umotvorine.model.Kategorija;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<Kategorija> {
    private Context context;
    private ArrayList<Kategorija> categories;
    /**
     * Four icons chosen by list position, not by category id; getView wraps the position with
     * modulo so a list of any length gets an icon.
     */
    private int[] categoryIcons = new int[]{
            R.drawable.ic_bajke, R.drawable.ic_lirske, R.drawable.ic_saljive, R.drawable.ic_epske
    };

    public CategoryAdapter(Context context, int textViewResourceId, ArrayList<Kategorija> kategorije) {
        super(context, textViewResourceId, kategorije);
        this.context = context;
        this.categories = kategorije;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Its easier to use XML for defining views
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.category_list_item, null);
        }

        // Cache the Views in the Layout
        TextView tvCategoryName = (TextView) ViewHolder.getViewHandle(v, R.id.tvCategoryName);
        ImageView ivIcon = (ImageView) ViewHolder.getViewHandle(v, R.id.ivIcon);

        Kategorija kat = categories.get(position);
        if (kat != null) {
            tvCategoryName.setText(kat.getTitle());
            // Position 5 gives 5 % 4 = 1, the second icon; rows 0 and 4 share the first.
            ivIcon.setImageResource(categoryIcons[position % categoryIcons.length]);
        }
        return v;
    }

}
