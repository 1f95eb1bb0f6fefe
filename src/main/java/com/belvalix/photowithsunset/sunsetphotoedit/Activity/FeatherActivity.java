package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

// SKELETON: compile-only, to be written for real.
public class FeatherActivity extends EditBaseActivity {
    ImageView backgroundImage;
    ImageView mainImageView;
    int backgroundResId;
    int screenWidth;
    int canvasHeight;
    Bitmap sourceBitmap;

    Bitmap applyBackgroundMask(Bitmap original, int strength) {
        return original;
    }
}
