package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belvalix.photowithsunset.sunsetphotoedit.R;

class EraserDismissListener implements DialogInterface.OnDismissListener {
    final EraserActivity activity;

    EraserDismissListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After a failed load, show the import error and close; otherwise the eraser is reset for
        // the loaded image.
        if (this.activity.loadFailed) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        }
        this.activity.resetEraser();
    }
}
