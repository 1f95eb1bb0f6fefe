/*
 * Click handler that switches MainEditActivity's bottom area to the colour list, using the
 * activity's shared input manager and layouts.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;

/**
 * The colour button: the keyboard goes down and the colour list shows in its place.
 */
class CloseKeyboardListener implements View.OnClickListener {
    final MainEditActivity activity;

    CloseKeyboardListener(MainEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.keyboard.hideSoftInputFromWindow(activity.textEntered.getWindowToken(), 0);
        // The font list is hidden first, so only one option panel is visible at a time.
        activity.fontListLayout.setVisibility(View.GONE);
        activity.colorListLayout.setVisibility(View.VISIBLE);
    }
}
