/*
 * Maps a tap on a list item to the sticker resource at the same position in
 * AppConfig.stickerResources and passes it to addResourceSticker; positions must stay inside that
 * array.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;
import com.belvalix.photowithsunset.sunsetphotoedit.adapter.ItemClickCallback;

class MainEditSecondaryItemListener implements ItemClickCallback {
    final MainEditActivity activity;

    MainEditSecondaryItemListener(MainEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.addResourceSticker(AppConfig.stickerResources[position]);
    }
}
