/*
 * Reads the activity's shared editing state (text, typeface, clrindex and textGravity) and renders
 * it on the label. It then captures the label as a bitmap and trims it before adding that bitmap
 * as a sticker.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

/**
 * Done: the entered text, in the chosen font, colour and alignment, becomes a sticker; the
 * dialog closes and the keyboard goes down.
 */
class TextEntryListener implements View.OnClickListener {
    final MainEditActivity activity;
    final TextView label;

    TextEntryListener(MainEditActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        label.setText(activity.textEntered.getText().toString());
        label.setTypeface(activity.typeface);
        // -1 means no colour has been picked, so the label keeps its current colour. Otherwise
        // clrindex indexes a freshly built palette.
        if (activity.clrindex != -1) {
            label.setTextColor(MainEditActivity.buildColorPalette().get(activity.clrindex));
        }
        // Uses the same table as the alignment button, so textGravity must stay within 0..2.
        label.setGravity(AlignToggleListener.GRAVITIES[activity.textGravity]);
        // Empty text leaves only transparent pixels, which trim to null: no sticker then.
        Bitmap bitmap = activity.trimTransparent(MainEditActivity.captureView(label));
        if (bitmap != null) {
            activity.addBitmapSticker(bitmap);
        }
        activity.keyboard.hideSoftInputFromWindow(activity.textEntered.getWindowToken(), 0);
        activity.dialog.dismiss();
    }
}
