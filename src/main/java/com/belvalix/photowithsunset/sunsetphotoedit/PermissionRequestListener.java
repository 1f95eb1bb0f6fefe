/*
 * Reacts to the result of StartAppActivity's permission request for a clicked start-screen button.
 * On denial a snackbar offers a retry; on permanent denial a snackbar action goes through
 * SettingClickListener. On grant it records the clicked view's id and sets both shared folder
 * paths. It then dispatches by that id to the gallery picker, the camera, or an interstitial ad
 * that has to finish before the album opens.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.belvalix.photowithsunset.sunsetphotoedit.base.PermissionCallback;

import java.util.EnumSet;

class PermissionRequestListener implements PermissionCallback {
    final StartAppActivity activity;
    final View view;

    PermissionRequestListener(StartAppActivity startAppActivity, View view) {
        this.activity = startAppActivity;
        this.view = view;
    }

    @Override
    public void onPermissionDenied() {
        Snackbar.make(this.activity.findViewById(R.id.main), "Allow Permission First !", Snackbar.LENGTH_LONG).setAction("Allow", new RetryPermissionClickListener(this)).show();
    }

    @Override
    public void onPermissionGranted() {
        // The id is stored on the activity, and the dispatch below reads it back, so it always
        // acts on the view this listener was built for.
        this.activity.pendingSourceId = this.view.getId();
        // Both static paths get the same value: the app-name folder under the public Pictures
        // directory, ending with a slash.
        StartAppActivity.imageFolderPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/" + this.activity.getResources().getString(R.string.app_name) + "/";
        StartAppActivity.albumFolderPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/" + this.activity.getResources().getString(R.string.app_name) + "/";
        if (this.activity.pendingSourceId == R.id.dStartGallery) {
            this.activity.pickImage();
        } else if (this.activity.pendingSourceId == R.id.dStartCamera) {
            this.activity.takePhoto();
        } else if (this.activity.pendingSourceId == R.id.dMyAlbum) {
            // Any earlier interstitial is destroyed and dropped first, so the activity holds only
            // the ad created below.
            if (this.activity.interstitialAd != null) {
                this.activity.interstitialAd.destroy();
                this.activity.interstitialAd = null;
            }

            // This wait dialog stays up until AlbumInterstitialListener dismisses it when the ad
            // loads or fails.
            Dialog waitDialog = new Dialog(this.activity, R.style.DialogAnimation_);
            waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            waitDialog.setContentView(R.layout.dialog_layout);
            ((TextView) waitDialog.findViewById(R.id.title)).setText("Loading Ad..");
            waitDialog.show();
            activity.interstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_Interstitial));

            activity.interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
            activity.interstitialAd.setAdListener(new AlbumInterstitialListener(this, waitDialog));

        }
    }

    @Override
    public void onPermissionPermanentlyDenied() {
        Snackbar.make(this.activity.findViewById(R.id.main), "Go to Setting Allow Permission!", Snackbar.LENGTH_LONG).setAction("Setting", new SettingClickListener(this)).show();
    }
}
