/*
 * Adds no behaviour of its own. Delete and edit run exactly as in StickerCallbackPrimary for the
 * sticker given to the constructor.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import com.belvalix.photowithsunset.sunsetphotoedit.View.StickerView;

/**
 * The callback of the stickers from the sticker strip; they behave like the text stickers.
 */
class StickerCallbackSecondary extends StickerCallbackPrimary {

    StickerCallbackSecondary(MainEditActivity activity, StickerView sticker) {
        super(activity, sticker);
    }
}
