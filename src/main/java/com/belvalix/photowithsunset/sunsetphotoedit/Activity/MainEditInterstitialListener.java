/*
 * Interstitial ad callbacks that gate saving the edited image. A loaded ad closes the waiting
 * dialog and is shown. When the ad is dismissed, or if loading fails, stickerIndex is set to 101,
 * any selected sticker leaves edit mode, and SaveImageTask starts.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.Dialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class MainEditInterstitialListener implements InterstitialAdListener {
    final MainEditActivity activity;
    final Dialog dialog;

    MainEditInterstitialListener(MainEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        dialog.dismiss();
        this.activity.interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        dialog.dismiss();
        activity.stickerIndex = 101;
        // selectedSticker is null when no sticker is selected; in that case only the index changes
        // before the save.
        if (activity.selectedSticker != null) {
            activity.selectedSticker.setInEdit(false);
        }
        // SaveImageTask is an inner class, so it has to be created through the activity instance.
        activity.new SaveImageTask().execute();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.stickerIndex = 101;
        if (activity.selectedSticker != null) {
            activity.selectedSticker.setInEdit(false);
        }
        activity.new SaveImageTask().execute();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
