/*
 * Runs on the UI thread because it sets images on views. It decodes backgroundResId scaled to
 * screenWidth by canvasHeight and shows it in backgroundImage, then shows the current sourceBitmap
 * in mainImageView.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils;

class FeatherRefreshRunnable implements Runnable {
    final FeatherActivity feather;

    FeatherRefreshRunnable(FeatherActivity feather) {
        this.feather = feather;
    }

    public void run() {
        feather.backgroundImage.setImageBitmap(ImageUtils.decodeScaledBitmap(this.feather, this.feather.backgroundResId, this.feather.screenWidth, this.feather.canvasHeight));
        this.feather.mainImageView.setImageBitmap(this.feather.sourceBitmap);
    }
}
