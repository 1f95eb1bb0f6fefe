/*
 * Updates the feathered image only when the user releases the seek bar, so the mask is built once
 * per drag rather than on every progress step.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.widget.SeekBar;

import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;

class FeatherStrengthListener implements SeekBar.OnSeekBarChangeListener {
    final FeatherActivity feather;

    FeatherStrengthListener(FeatherActivity feather) {
        this.feather = feather;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // zero strength shows the untouched bitmap, also on later redraws
        if (seekBar.getProgress() == 0) {
            // sourceBitmap is updated as well as the view, so later redraws such as
            // FeatherRefreshRunnable also show the original.
            feather.sourceBitmap = AppState.originalBitmap;
            feather.mainImageView.setImageBitmap(AppState.originalBitmap);
            return;
        }
        // The mask is always built from AppState.originalBitmap, never from the last result.
        // Repeated drags therefore replace the strength instead of stacking it.
        feather.sourceBitmap = this.feather.applyBackgroundMask(AppState.originalBitmap, seekBar.getProgress());
        feather.mainImageView.setImageBitmap(this.feather.sourceBitmap);
    }
}
