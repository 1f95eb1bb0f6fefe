/*
 * Click handler that shows a non-cancelable dialog titled "Redoing", calls eraserView.redo, and
 * then starts DismissTask. The dialog is also stored in the activity's shared dialog field, which
 * replaces any earlier dialog held there.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.belvalix.photowithsunset.sunsetphotoedit.R;

/**
 * Redo, as UndoClickListener does undo: a wait dialog while the step runs on the UI thread, closed
 * half a second later by a worker thread.
 */
class RedoClickListener implements View.OnClickListener {
    final EraserActivity activity;

    RedoClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog = new Dialog(activity, R.style.DialogAnimation_);
        activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        activity.dialog.setContentView(R.layout.dialog_layout);
        ((TextView) activity.dialog.findViewById(R.id.title)).setText("Redoing");
        activity.dialog.setCancelable(false);
        activity.dialog.show();
        // The local reference goes to DismissTask, so the task closes this dialog even if another
        // click replaces activity.dialog before the delay ends.
        Dialog dialog = activity.dialog;
        activity.eraserView.redo();
        new Thread(new DismissTask(dialog)).start();
    }

    static class DismissTask implements Runnable {
        final Dialog dialog;

        DismissTask(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            try {
                // An interrupt only cuts the wait short; the dialog is dismissed either way.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }
}
