/*
 * Click handler bound to one wallpaper index. It decodes that drawable at its resource size, hands
 * it to WallpaperManager, and reports the outcome in a toast.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;

import java.io.IOException;

/**
 * Sets the dialog's wallpaper as the device wallpaper.
 */
class SetAsClickListener implements View.OnClickListener {
    final BgActivity activity;
    final int position;

    SetAsClickListener(BgActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // position indexes AppConfig.wallpapers. setBitmap throws IOException when the
            // wallpaper can't be set, and the catch turns that into the failure toast.
            WallpaperManager.getInstance(activity).setBitmap(BitmapFactory.decodeResource(activity.getResources(), AppConfig.wallpapers[position]));
            Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
        }
    }
}
