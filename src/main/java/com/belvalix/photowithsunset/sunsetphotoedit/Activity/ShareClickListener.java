/*
 * Click handler for one wallpaper index. Every share writes to the same wallpaper.png, so each
 * share overwrites the previous file before the chooser opens.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the dialog's wallpaper to a PNG in the app's external cache and offers it through the
 * FileProvider to the system chooser.
 */
class ShareClickListener implements View.OnClickListener {
    final BgActivity activity;
    final int position;

    ShareClickListener(BgActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), AppConfig.wallpapers[position]);
        File file = new File(activity.getExternalCacheDir(), "wallpaper.png");
        // try-with-resources closes the stream before the URI is built, so the file is fully
        // written before another app reads it. PNG is lossless and ignores the quality value of
        // 100.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure nothing is shared, and the exception is only printed.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The provider's configured paths must cover the external cache directory, or
        // getUriForFile rejects the file.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share Image using"));
    }
}
