/*
 * Interstitial ad callbacks that gate the move from the eraser to FeatherActivity. When the ad
 * loads, the waiting dialog closes and the ad is shown. Once the ad is dismissed, or if loading
 * fails, FeatherActivity starts with AppState.imageUri as its data and the eraser finishes.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.app.Dialog;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;

class EraserInterstitialListener implements InterstitialAdListener {
    final EraserActivity activity;
    final Dialog dialog;

    EraserInterstitialListener(EraserActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        dialog.dismiss();
        // Navigation waits for onInterstitialDismissed, so the dialog closes here but the activity
        // stays open.
        this.activity.interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        dialog.dismiss();
        Intent intent = new Intent(activity, FeatherActivity.class);
        intent.setData(AppState.imageUri);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Intent intent = new Intent(activity, FeatherActivity.class);
        intent.setData(AppState.imageUri);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
