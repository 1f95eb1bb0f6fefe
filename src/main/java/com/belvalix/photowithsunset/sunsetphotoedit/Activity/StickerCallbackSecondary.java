package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import com.belvalix.photowithsunset.sunsetphotoedit.View.StickerView;

// SKELETON: compile-only, to be written for real.
class StickerCallbackSecondary implements StickerView.OperationListener {
    final MainEditActivity activity;
    final StickerView sticker;

    StickerCallbackSecondary(MainEditActivity activity, StickerView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onDeleteClick() {
    }

    @Override
    public void onEdit(StickerView stickerView) {
    }
}
