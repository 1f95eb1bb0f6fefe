/*
 * Handles the interstitial ad that is requested before the album opens. When the ad loads, the
 * wait dialog is dismissed and the ad is shown. When the ad is closed, or fails to load, the album
 * opens if AppState.canOpenAlbum allows it; the other callbacks do nothing.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import android.app.Dialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;

class AlbumInterstitialListener implements InterstitialAdListener {
    final Dialog dialog;
    final PermissionRequestListener permissionListener;

    AlbumInterstitialListener(PermissionRequestListener permissionRequestListener, Dialog dialog) {
        this.permissionListener = permissionRequestListener;
        this.dialog = dialog;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Dismissing the dialog on error as well keeps the loading dialog from staying on screen
        // when no ad arrives.
        this.dialog.dismiss();
        if (AppState.canOpenAlbum(this.permissionListener.activity)) {
            this.permissionListener.activity.openAlbum();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.dialog.dismiss();
        // Reads interstitialAd from the activity when called; PermissionRequestListener assigns it
        // before it registers this listener.
        this.permissionListener.activity.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (AppState.canOpenAlbum(this.permissionListener.activity)) {
            this.permissionListener.activity.openAlbum();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
