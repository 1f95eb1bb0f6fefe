/*
 * Click handler that dismisses the bottom-sheet dialog it was given; StartAppActivity attaches it
 * to the exit dialog's "no" button and its album button.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final StartAppActivity activity;
    final BottomSheetDialog dialog;

    DialogDismissListener(StartAppActivity startAppActivity, BottomSheetDialog bottomSheetDialog) {
        this.activity = startAppActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
