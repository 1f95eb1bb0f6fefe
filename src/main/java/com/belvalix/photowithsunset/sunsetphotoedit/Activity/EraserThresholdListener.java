package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.widget.SeekBar;

class EraserThresholdListener implements SeekBar.OnSeekBarChangeListener {
    final EraserActivity eraser;

    EraserThresholdListener(EraserActivity eraser) {
        this.eraser = eraser;
    }

    /**
     * The threshold is progress + 10, so its minimum is 10. It is
     * reapplied on every change, including programmatic ones.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.eraser.eraserView != null) {
            this.eraser.eraserView.setThreshold(progress + 10);
            this.eraser.eraserView.applyThreshold();
        }
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
