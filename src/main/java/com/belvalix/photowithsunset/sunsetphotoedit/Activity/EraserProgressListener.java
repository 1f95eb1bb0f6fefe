/*
 * Receives eraser panel callbacks and posts the matching runnable to the activity's UI thread, so
 * view changes happen there whatever thread calls in; only visibility changes have an effect.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import com.belvalix.photowithsunset.sunsetphotoedit.View.EraserView;

class EraserProgressListener implements EraserView.PanelCallback {
    final EraserActivity activity;

    EraserProgressListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int n) {
        this.activity.runOnUiThread(new EraserProgressVisibilityTask(this, n));
    }

    @Override
    public void onVisibilityReset(int n) {
        this.activity.runOnUiThread(new EraserEmptyTask(this));
    }
}
