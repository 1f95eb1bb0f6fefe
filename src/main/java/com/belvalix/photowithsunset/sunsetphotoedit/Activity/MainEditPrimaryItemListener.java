/*
 * Maps a tap on a list item to the background resource at the same position in
 * AppConfig.backgroundResources and passes it to addBackgroundResource; positions must stay inside
 * that array.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;
import com.belvalix.photowithsunset.sunsetphotoedit.adapter.ItemClickCallback;

class MainEditPrimaryItemListener implements ItemClickCallback {
    final MainEditActivity activity;

    MainEditPrimaryItemListener(MainEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.addBackgroundResource(AppConfig.backgroundResources[position]);
    }
}
