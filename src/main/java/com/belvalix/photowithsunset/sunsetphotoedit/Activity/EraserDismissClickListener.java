/*
 * Click handler that dismisses the dialog given at construction; the stored activity is not
 * touched by onClick.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.Dialog;
import android.view.View;

class EraserDismissClickListener implements View.OnClickListener {
    final EraserActivity activity;
    final Dialog dialog;

    EraserDismissClickListener(EraserActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
