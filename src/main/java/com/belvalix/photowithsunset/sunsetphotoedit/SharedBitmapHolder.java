/*
 * A single public static bitmap slot that any class can read or replace.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import android.graphics.Bitmap;

public class SharedBitmapHolder {
    public static Bitmap bitmap;
}
