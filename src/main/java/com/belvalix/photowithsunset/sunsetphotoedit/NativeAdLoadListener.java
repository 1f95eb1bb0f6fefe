/*
 * Listens for the start screen's native ad. When the ad this listener was built for loads, the
 * banner view is hidden and StartAppActivity.populateNativeAd inflates the ad into the screen's
 * container. Every other callback is ignored, so after a failed load the banner stays visible.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

class NativeAdLoadListener implements NativeAdListener {
    final StartAppActivity activity;
    final NativeAd nativeAd;

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    NativeAdLoadListener(StartAppActivity startAppActivity, NativeAd nativeAd) {
        this.activity = startAppActivity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null && nativeAd == ad) {
            // Hiding the banner is wrapped in a try, so a missing banner view, which would throw a
            // NullPointerException, does not stop the native ad from being shown.
            try {
                this.activity.findViewById(R.id.banner).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.activity.populateNativeAd(this.nativeAd);
        }
    }
}
