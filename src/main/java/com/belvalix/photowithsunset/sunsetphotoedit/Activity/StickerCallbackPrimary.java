/*
 * A separate listener is built for each sticker and remembers the StickerView it was created for.
 * Delete removes exactly that view from the shared stickerViews list. Edit selects whichever view
 * the event passes in.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import com.belvalix.photowithsunset.sunsetphotoedit.View.StickerView;

/**
 * A deleted sticker leaves the activity's list; a touched one becomes the selected one.
 */
class StickerCallbackPrimary implements StickerView.OperationListener {
    final MainEditActivity activity;
    final StickerView sticker;

    StickerCallbackPrimary(MainEditActivity activity, StickerView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onDeleteClick() {
        activity.stickerViews.remove(sticker);
    }

    @Override
    public void onEdit(StickerView stickerView) {
        activity.selectSticker(stickerView);
    }
}
