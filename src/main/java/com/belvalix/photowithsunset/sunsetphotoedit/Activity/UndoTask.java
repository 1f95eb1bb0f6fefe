/*
 * Worker runnable that posts the eraser view's undo to the UI thread, waits half a second, and
 * then dismisses the dialog it was given.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.Dialog;

class UndoTask implements Runnable {
    final UndoClickListener owner;
    final Dialog dialog;

    UndoTask(UndoClickListener onClickListener, Dialog dialog) {
        this.owner = onClickListener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.owner.activity.runOnUiThread(new UndoUiRunnable());
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismissal runs even if the sleep is interrupted; the undo itself is only queued, not
        // awaited.
        dialog.dismiss();
    }

    /**
     * Declared as an inner class so it can reach the owner's activity.
     */
    class UndoUiRunnable implements Runnable {
        @Override
        public void run() {
            owner.activity.eraserView.undo();
        }
    }
}
