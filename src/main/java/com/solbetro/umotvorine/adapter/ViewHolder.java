package com.solbetro.umotvorine.adapter;

import android.view.View;

public class ViewHolder {

    /*
     * Helper to get a Widget from the Layout... contained layouts will be
     * searched, too
     */
    public static Object getViewHandle(View aParentView, int aViewToFind) {
        Object viewHolder = aParentView.getTag(aViewToFind);
        if (viewHolder == null) {
            viewHolder = aParentView.findViewById(aViewToFind);
            aParentView.setTag(aViewToFind, viewHolder);
        }

        return viewHolder;
    }
}
