/*
 * Sets the eraser view's brush radius from the seek bar and redraws it.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.widget.SeekBar;

class EraserRadiusListener implements SeekBar.OnSeekBarChangeListener {
    final EraserActivity eraser;

    EraserRadiusListener(EraserActivity eraser) {
        this.eraser = eraser;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.eraser.eraserView != null) {
            // The +2 keeps the radius at 2 or more even at progress 0; for example, progress 10
            // gives 12.
            this.eraser.eraserView.setRadius(progress + 2);
            this.eraser.eraserView.invalidate();
        }
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
