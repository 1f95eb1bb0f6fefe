/*
 * Click handler that starts StartAppActivity, finishes the eraser activity and dismisses the given
 * dialog.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.belvalix.photowithsunset.sunsetphotoedit.StartAppActivity;

class EraserHomeClickListener implements View.OnClickListener {
    final EraserActivity activity;
    final Dialog dialog;

    EraserHomeClickListener(EraserActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, StartAppActivity.class));
        // Finishing the activity takes the eraser screen off the back stack, so pressing back from
        // the start screen does not return here.
        this.activity.finish();
        this.dialog.dismiss();
    }
}
