/*
 * Item click handler for the colour grid. The tapped position is both stored on the activity and
 * used as an index into the palette from MainEditActivity.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * A colour from the palette: its index is kept in clrindex and the colour applied to the editor
 * and the label.
 */
class ColorPickListener implements AdapterView.OnItemClickListener {
    final MainEditActivity activity;
    final TextView label;

    ColorPickListener(MainEditActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stored so that TextEntryListener can apply the same colour to the label when the text is
        // committed.
        activity.clrindex = position;
        // The palette is built afresh on every tap. The grid's order must therefore match
        // buildColorPalette's order, or the wrong colour is applied.
        int color = MainEditActivity.buildColorPalette().get(position);
        activity.textEntered.setTextColor(color);
        label.setTextColor(color);
    }
}
