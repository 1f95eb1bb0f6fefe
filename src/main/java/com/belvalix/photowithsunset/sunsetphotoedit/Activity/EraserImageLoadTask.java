/*
 * Worker-thread loader that decodes AppState.imageUri into the eraser activity's backupBitmap,
 * sized to fit the canvas. It sets loadFailed when no bitmap results or when anything is thrown.
 * In every case it ends by dismissing the activity's dialog.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils;

class EraserImageLoadTask implements Runnable {
    final EraserActivity activity;

    EraserImageLoadTask(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int compareSide;
            // The larger canvas side becomes the sampling target; for example, a 720x1280 canvas
            // decodes against 1280.
            if (this.activity.canvasWidth > this.activity.canvasHeight) {
                compareSide = this.activity.canvasWidth;
            } else {
                compareSide = this.activity.canvasHeight;
            }
            this.activity.backupBitmap = ImageUtils.decodeSampledBitmap(AppState.imageUri, this.activity, compareSide);
            // The bitmap is rescaled when either side exceeds the canvas or when both sides fall
            // short. An image that matches one side and fits within the other is kept as it is;
            // for example, 720x900 on a 720x1280 canvas is not rescaled.
            if (this.activity.backupBitmap.getWidth() > this.activity.canvasWidth || this.activity.backupBitmap.getHeight() > this.activity.canvasHeight || (this.activity.backupBitmap.getWidth() < this.activity.canvasWidth && this.activity.backupBitmap.getHeight() < this.activity.canvasHeight)) {
                this.activity.backupBitmap = ImageUtils.scaleBitmap(this.activity.backupBitmap, this.activity.canvasWidth, this.activity.canvasHeight);
            }
            if (this.activity.backupBitmap == null) {
                // EraserDismissListener reads it.
                this.activity.loadFailed = true;
            }
            // Holds the dialog open for at least one second after a load that did not throw.
            Thread.sleep(1000);
        } catch (Throwable t) {
            t.printStackTrace();
            this.activity.loadFailed = true;
            this.activity.dialog.dismiss();
        }
        this.activity.dialog.dismiss();
    }
}
