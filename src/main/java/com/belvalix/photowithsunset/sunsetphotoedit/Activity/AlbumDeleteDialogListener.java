/*
 * On a dialog click, shows a progress dialog saying deletion is under way, then starts
 * AlbumDeleteTask on a new thread to delete the selected images.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.belvalix.photowithsunset.sunsetphotoedit.R;

class AlbumDeleteDialogListener implements DialogInterface.OnClickListener {
    final AlbumActivity activity;

    AlbumDeleteDialogListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kept in the activity's field rather than a local so it stays reachable after this
        // listener returns.
        activity.progressDialog = new ProgressDialog(activity, R.style.AppAlertDialog);
        activity.progressDialog.setTitle("Please Wait");
        activity.progressDialog.setMessage("Deleting...");
        activity.progressDialog.show();
        // Deletion runs off the UI thread, and the task reports back only through the activity's
        // handler.
        new Thread(new AlbumDeleteTask(this)).start();
    }
}
