/*
 * Click handler for MainEditActivity's font button. It hides the soft keyboard for the editor's
 * window and swaps the colour list for the font list, so only one panel shows.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;

/**
 * The font button: the keyboard goes down and the font list shows in its place.
 */
class ShowTextPanelListener implements View.OnClickListener {
    final MainEditActivity activity;

    ShowTextPanelListener(MainEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.keyboard.hideSoftInputFromWindow(activity.textEntered.getWindowToken(), 0);
        activity.colorListLayout.setVisibility(View.GONE);
        activity.fontListLayout.setVisibility(View.VISIBLE);
    }
}
