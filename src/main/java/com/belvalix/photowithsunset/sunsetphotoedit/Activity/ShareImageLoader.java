package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.net.Uri;

import java.io.IOException;

import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils;

class ShareImageLoader implements Runnable {
    final ShareActivity activity;

    ShareImageLoader(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The path is parsed as a URI; the decoded bitmap goes to activity.bitmap, while the
            // view shows AppState.editedBitmap.
            activity.bitmap = ImageUtils.getBitmapFromUri(Uri.parse(activity.path), activity);
            activity.imageView.setImageBitmap(AppState.editedBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
