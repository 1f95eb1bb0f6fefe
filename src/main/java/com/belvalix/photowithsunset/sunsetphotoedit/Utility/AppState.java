/*
 * Static fields handed from screen to screen. Each field is read by whichever screen comes next,
 * so a screen must set it before starting the screen that reads it. The fields hold single
 * references, so the last write wins.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Utility;

import android.graphics.Bitmap;
import android.net.Uri;

import com.belvalix.photowithsunset.sunsetphotoedit.StartAppActivity;

/**
 * Pictures and URIs handed from one screen to the next.
 */
public class AppState {
    /** The picture picked or taken on the start screen. */
    public static Uri imageUri;
    /** The URI MainEditActivity was opened with; its back hands it to the feather screen. */
    public static Uri sourceUri;
    /** The cut-out that leaves the eraser. */
    public static Bitmap imageBitmap;
    /** The cut-out as the feather screen received it, before any feathering. */
    public static Bitmap originalBitmap;
    /** The feathered cut-out, and later the saved picture. */
    public static Bitmap editedBitmap;

    /** The album opens only while the start screen is still there and not finishing. */
    public static boolean canOpenAlbum(StartAppActivity activity) {
        // The null check comes first so that isFinishing is never called on null. isDestroyed
        // requires API level 17 or later.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
