/*
 * Click handler that returns MainEditActivity's bottom area to typing.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;

/**
 * The keyboard button: the keyboard comes up over the hidden font and colour lists.
 */
class OpenKeyboardListener implements View.OnClickListener {
    final MainEditActivity activity;

    OpenKeyboardListener(MainEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fontListLayout.setVisibility(View.GONE);
        activity.colorListLayout.setVisibility(View.GONE);
        // Focus comes first because showSoftInput targets the view that currently has input focus.
        activity.textEntered.requestFocus();
        activity.keyboard.showSoftInput(activity.textEntered, 0);
    }
}
