/*
 * List adapter that turns each entry into a square color swatch. It reuses ArrayAdapter's
 * TextView, paints it with the color at the same position in the separate colors list, blanks its
 * text, and sizes it to MainEditActivity.defaultSize on both sides.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class MainEditColorAdapter extends ArrayAdapter<Integer> {
    final MainEditActivity activity;
    final ArrayList<Integer> colors;

    MainEditColorAdapter(MainEditActivity activity, Context context, int textViewResourceId, List<Integer> objects, ArrayList<Integer> colors) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        // colors is indexed by adapter position, so it needs at least as many entries as the
        // objects list, or this call throws.
        v.setBackgroundColor(colors.get(position));
        v.setText("");
        // New AbsListView params replace any that a recycled view carried, and then both sides are
        // overwritten with defaultSize.
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) v.getLayoutParams();
        params.width = MainEditActivity.defaultSize;
        params.height = MainEditActivity.defaultSize;
        v.setLayoutParams(params);
        v.requestLayout();
        return v;
    }
}
