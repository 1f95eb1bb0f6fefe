package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import b.b.a.a.a_2;

class MainEditColorPickListener implements a_2 {
    final MainEditActivity activity;

    MainEditColorPickListener(MainEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills the canvas with the picked color at match-parent size and clears the image; the colors
     * array is unused.
     */
    @Override
    public void a(DialogInterface dialog, int color, Integer[] colors) {
        activity.rel.setBackgroundColor(color);
        activity.rel.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        activity.image.setImageBitmap(null);
    }
}
