/*
 * Turns the offset seek bar's progress into the eraser view's offset and redraws it.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.widget.SeekBar;

class EraserOffsetListener implements SeekBar.OnSeekBarChangeListener {
    final EraserActivity eraser;

    EraserOffsetListener(EraserActivity eraser) {
        this.eraser = eraser;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.eraser.eraserView != null) {
            // progress is centred, so the middle of the bar means no offset
            this.eraser.eraserView.setOffset(progress - 150);
            this.eraser.eraserView.invalidate();
        }
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
