/*
 * Native banner ad callbacks for the main edit screen; only a successful load triggers any action.
 * Errors and every other event are ignored, so the banner space stays empty when an ad fails.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

class MainEditBannerAdListener implements NativeAdListener {
    final MainEditActivity activity;
    final NativeBannerAd bannerAd;

    MainEditBannerAdListener(MainEditActivity activity, NativeBannerAd bannerAd) {
        this.activity = activity;
        this.bannerAd = bannerAd;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAd nativeBannerAd = bannerAd;
        // Displays the ad only when it is the non-null instance this listener was created for; any
        // other ad is passed over.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            activity.showNativeBannerAd(nativeBannerAd);
        }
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
}
