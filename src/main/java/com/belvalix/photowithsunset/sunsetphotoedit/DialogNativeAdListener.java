/*
 * Listens for the exit dialog's native ad and, once that same ad instance loads, passes it to
 * StartAppActivity.populateNativeAdInDialog to fill the dialog's ad container. Errors, clicks,
 * impressions and media downloads are ignored, so after a failed load the container stays empty.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import android.app.Dialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

class DialogNativeAdListener implements NativeAdListener {
    final Dialog dialog;
    final StartAppActivity activity;
    final NativeAd nativeAd;

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    DialogNativeAdListener(StartAppActivity startAppActivity, NativeAd nativeAd, Dialog dialog) {
        this.activity = startAppActivity;
        this.nativeAd = nativeAd;
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = this.nativeAd;
        // The identity check drops callbacks for any ad other than the one this listener was built
        // for.
        if (nativeAd != null && nativeAd == ad) {
            this.activity.populateNativeAdInDialog(nativeAd, this.dialog);
        }
    }
}
