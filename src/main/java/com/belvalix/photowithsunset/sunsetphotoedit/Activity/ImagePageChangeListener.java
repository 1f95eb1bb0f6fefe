/*
 * Keeps an ImagePreviewActivity's currentPosition in step with the ViewPager's selected page; the
 * scroll-state and scrolling callbacks deliberately do nothing.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final ImagePreviewActivity activity;

    ImagePageChangeListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the selected position as the activity's currentPosition.
        this.activity.currentPosition = position;
    }
}
