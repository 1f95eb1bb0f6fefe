/*
 * Click handler that cycles a shared index on MainEditActivity. It applies the matching gravity to
 * both the text editor and the preview label, so the two are always aligned alike.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The alignment button steps textGravity through left, centre and right, and applies it to the
 * editor and the label.
 */
class AlignToggleListener implements View.OnClickListener {
    /** The gravity of each value of textGravity. */
    static final int[] GRAVITIES = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
    final MainEditActivity activity;
    final TextView label;

    AlignToggleListener(MainEditActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        // The modulo keeps the index in 0..2. Example: from 2 (right), 2 + 1 = 3 and 3 % 3 = 0, so
        // one click wraps back to left.
        activity.textGravity = (activity.textGravity + 1) % GRAVITIES.length;
        activity.textEntered.setGravity(GRAVITIES[activity.textGravity]);
        label.setGravity(GRAVITIES[activity.textGravity]);
    }
}
