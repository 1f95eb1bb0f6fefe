/*
 * Dialog button handler for the main edit screen whose onClick ignores its arguments and does
 * nothing, leaving any effect to the dialog itself.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.content.DialogInterface;

class MainEditNoOpDialogListener implements DialogInterface.OnClickListener {
    final MainEditActivity activity;

    MainEditNoOpDialogListener(MainEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
