/*
 * On a tap in the font list, loads the asset font at the same index in fontFiles and stores it as
 * the activity's typeface. It then applies that typeface to both the text entry and the given
 * label.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class MainEditFontSelectListener implements AdapterView.OnItemClickListener {
    final MainEditActivity activity;
    final TextView label;

    MainEditFontSelectListener(MainEditActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions must line up with fontFiles, and a new Typeface is created from assets on
        // every tap.
        activity.typeface = Typeface.createFromAsset(activity.getAssets(), activity.fontFiles[position]);
        activity.textEntered.setTypeface(activity.typeface);
        label.setTypeface(activity.typeface);
    }
}
