/*
 * Click handler for undo on the eraser screen. It shows a non-cancelable dialog titled "Undoing",
 * stores that dialog in the activity's dialog field, and starts UndoTask on a new thread, which
 * performs the undo and closes that dialog.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.belvalix.photowithsunset.sunsetphotoedit.R;

class UndoClickListener implements View.OnClickListener {
    final EraserActivity activity;

    UndoClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The animated dialog style is used from Lollipop on; older versions get a default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.dialog = new Dialog(activity, R.style.DialogAnimation_);
        } else {
            activity.dialog = new Dialog(activity);
        }
        // A transparent window background lets the custom layout draw its own shape.
        activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        activity.dialog.setContentView(R.layout.dialog_layout);
        TextView title = activity.dialog.findViewById(R.id.title);
        title.setText("Undoing");
        activity.dialog.setCancelable(false);
        activity.dialog.show();
        // Captured in a local so the task dismisses this exact dialog even if the activity's field
        // is replaced in the meantime.
        Dialog dialog = activity.dialog;
        new Thread(new UndoTask(this, dialog)).start();
    }
}
