/*
 * Lists font file paths from the assets for a list or grid. Each cell is a white TextView with the
 * same sample text, shown in that cell's font. Views are reused when offered, and only the
 * typeface changes per position.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The fonts in assets, each cell a sample written in its font.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fontFiles;

    public FontAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the offered view when there is one; only a new view gets the fixed size, colour
        // and text.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(22);
            textView.setTextColor(Color.WHITE);
            textView.setText("Abc");
        }
        // Set on every call because a reused view still has the previous font. The font is loaded
        // from assets again each time.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        return textView;
    }
}
