/*
 * Colour-picker callback created with a MainEditActivity. Its only method changes no state of the
 * activity.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import com.flask.colorpicker.OnColorSelectedListener;

class MainEditColorSelectedListener implements OnColorSelectedListener {
    final MainEditActivity activity;

    MainEditColorSelectedListener(MainEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapped colours are accepted and ignored.
     */
    @Override
    public void onColorSelected(int color) {
    }
}
