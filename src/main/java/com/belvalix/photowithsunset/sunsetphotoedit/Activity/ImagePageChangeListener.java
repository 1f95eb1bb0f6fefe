package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.f {

    final ImagePreviewActivity activity;

    ImagePageChangeListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int position) {
        // Stores the position passed to b as the activity's currentPosition.
        this.activity.currentPosition = position;
    }
}
