/*
 * Click handler for the exit dialog's confirm button: it finishes StartAppActivity, which closes
 * the start screen.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final StartAppActivity activity;

    ExitClickListener(StartAppActivity startAppActivity) {
        this.activity = startAppActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
