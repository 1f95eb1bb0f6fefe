/*
 * Dialog button handler for the album screen whose onClick does nothing, so choosing this button
 * has only whatever effect the dialog itself applies.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.content.DialogInterface;

class AlbumCancelDialogListener implements DialogInterface.OnClickListener {
    final AlbumActivity activity;

    AlbumCancelDialogListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
