/*
 * Start screen of the editor. The camera, gallery and album buttons all go through one permission
 * check, and PermissionRequestListener then calls back into pickImage, takePhoto or openAlbum.
 * Picked or captured images come back in onActivityResult and are passed on as a URI to
 * EraserActivity. Native ads load in onCreate and again whenever the back-press exit dialog opens;
 * their listeners call populateNativeAd or populateNativeAdInDialog once an ad loads.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.belvalix.photowithsunset.sunsetphotoedit.Activity.AlbumActivity;
import com.belvalix.photowithsunset.sunsetphotoedit.Activity.EraserActivity;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;
import com.belvalix.photowithsunset.sunsetphotoedit.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StartAppActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the newest instance in onCreate and readable statically from other classes.
     */
    public static Activity currentActivity;
    /**
     * Both folder paths stay null until a permission grant in PermissionRequestListener sets them.
     */
    public static String albumFolderPath;
    public static String imageFolderPath;
    /**
     * Package-visible so that PermissionRequestListener and AlbumInterstitialListener can replace,
     * show and destroy it.
     */
    InterstitialAd interstitialAd;
    private TextView cameraView;
    private TextView galleryView;
    private TextView myAlbumView;
    /**
     * Holds the camera's target file URI or the picked image's URI; onSaveInstanceState keeps it
     * across recreation.
     */
    private Uri outputUri;
    /**
     * Id of the button whose permission request was last granted; PermissionRequestListener sets
     * it.
     */
    int pendingSourceId;
    private File tempImageFile = null;
    /**
     * The same three permissions are requested for every button, including the album, and again by
     * the snackbar retry.
     */
    String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The camera's result can reach a new instance: the output URI comes back with it.
        if (savedInstanceState != null) {
            this.outputUri = savedInstanceState.getParcelable("outputUri");
        }
        // The ad helper and the native ad request start before the buttons are wired. All three
        // buttons route to onClick, while dRate gets its own listener.
        getAdHelper().init();
        loadNativeAd();
        this.cameraView = findViewById(R.id.dStartCamera);
        this.galleryView = findViewById(R.id.dStartGallery);
        this.myAlbumView = findViewById(R.id.dMyAlbum);
        findViewById(R.id.dRate).setOnClickListener(new OpenBgClickListener(this));
        currentActivity = this;
        this.cameraView.setOnClickListener(this);
        this.galleryView.setOnClickListener(this);
        this.myAlbumView.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("outputUri", this.outputUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates a fresh NativeAd on each call, so each back press makes a new request, and the
     * dialog is filled only if that instance loads.
     */
    private void loadExitAdForDialog(Dialog dialog) {
        NativeAd mNativeAd = new NativeAd(this, getResources().getString(R.string.fb_native_exit));

        mNativeAd.setAdListener(new DialogNativeAdListener(this, mNativeAd, dialog));
        mNativeAd.loadAd();
    }

    /**
     * Same steps as populateNativeAd, but the container is looked up in the dialog. It unregisters
     * earlier views, inflates the ad layout into the container and puts the AdChoices view first.
     * It then fills the text fields and registers the layout with the title and call-to-action
     * button as the clickable views.
     */
    void populateNativeAdInDialog(NativeAd nativeAd, Dialog dialog) {
        nativeAd.unregisterView();
        NativeAdLayout adView = dialog.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adView, false);
        adView.addView(adLayout);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adView);
        LinearLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadNativeAd() {
        NativeAd mNativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));

        // NativeAdLoadListener hides the banner and calls populateNativeAd once this ad has
        // loaded.
        mNativeAd.setAdListener(new NativeAdLoadListener(this, mNativeAd));
        mNativeAd.loadAd();
    }

    /**
     * Fills the activity's own native_ad_container with the same layout and field mapping that
     * populateNativeAdInDialog uses.
     */
    void populateNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        NativeAdLayout adView = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adView, false);
        adView.addView(adLayout);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adView);
        LinearLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * The clicked view is passed into PermissionRequestListener, so its id decides the action once
     * permissions are granted.
     */
    private void requestStoragePermissions(View v) {
        checkPermissions(this.requiredPermissions, new PermissionRequestListener(this, v));
    }

    /**
     * Finishing after starting AlbumActivity removes the start screen from the back stack.
     */
    final void openAlbum() {
        startActivity(new Intent(this, AlbumActivity.class));
        finish();
    }

    /**
     * Creates temp.jpg in the root of external storage (createNewFile leaves an existing file
     * alone), stores its file URI in outputUri and asks the camera to write there. An IOException
     * is only logged. The result for code 906 is then read from outputUri, not from the result
     * intent.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        this.tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        try {
            this.tempImageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.tempImageFile != null) {
            this.outputUri = Uri.fromFile(this.tempImageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.outputUri);
            startActivityForResult(intent, 906);
        }
    }

    /**
     * Lets the user choose an image through a system chooser; the result arrives with request code
     * 907 and the URI in the result intent's data.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), 907);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results do nothing.
        if (resultCode == RESULT_OK) {
            Intent intent;
            // 907: image picked from the gallery
            if (requestCode == 907) {
                this.outputUri = data.getData();
                // AppState.imageUri keeps the picked URI for other screens; the camera branch
                // below does not set it.
                AppState.imageUri = this.outputUri;
                intent = new Intent(this, EraserActivity.class);
                intent.setData(this.outputUri);
                startActivity(intent);
            }
            // 906: photo taken with the camera
            if (requestCode == 906) {
                // Uses the outputUri set before the camera launched, which onCreate restores from
                // the bundle if the activity was recreated.
                intent = new Intent(this, EraserActivity.class);
                intent.setData(this.outputUri);
                startActivity(intent);
            }
        }
    }

    /**
     * Back opens a bottom sheet instead of leaving. setCancelable(false) means only its buttons
     * close it: "yes" finishes the activity, while "no" and the dialog's album button only dismiss
     * it. The exit ad request starts before the buttons are wired and fills the dialog when the ad
     * arrives.
     */
    @Override
    public void onBackPressed() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exit_dialog);
        loadExitAdForDialog(dialog);
        TextView custom_yes = dialog.findViewById(R.id.c_yes);
        TextView custom_no = dialog.findViewById(R.id.no);
        TextView dMyAlbum = dialog.findViewById(R.id.dMyAlbum);
        dialog.show();
        custom_yes.setOnClickListener(new ExitClickListener(this));
        custom_no.setOnClickListener(new DialogDismissListener(this, dialog));
        dMyAlbum.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    /**
     * Maps the clicked id to the stored button view; any other id returns without asking for
     * permissions.
     */
    @Override
    public void onClick(View v) {
        TextView clickedView;
        switch (v.getId()) {
            case R.id.dMyAlbum:
                clickedView = this.myAlbumView;
                break;
            case R.id.dStartCamera:
                clickedView = this.cameraView;
                break;
            case R.id.dStartGallery:
                clickedView = this.galleryView;
                break;
            default:
                return;
        }
        requestStoragePermissions(clickedView);
    }
}
