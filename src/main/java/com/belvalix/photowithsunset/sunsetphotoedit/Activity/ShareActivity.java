/*
 * Screen that shows the edited image and offers ways to share the saved file named by the "path"
 * extra of the launching intent. onCreate binds the views, reads the path, posts the image load to
 * the main layout, and then wires the four buttons to this activity's onClick. Each share wraps
 * the file in a content URI from the FileProvider authority built from the package name plus
 * ".provider" and grants read access to the receiver. Leaving by back or by the home arrow reopens
 * AlbumActivity and finishes both this activity and StartAppActivity.currentActivity.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.StartAppActivity;
import com.belvalix.photowithsunset.sunsetphotoedit.base.BaseActivity;

import java.io.File;

public class ShareActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Filled with AppState.editedBitmap by ShareImageLoader once the posted load runs.
     */
    ImageView imageView;
    private LinearLayout mainLayout;
    private ImageView instagramButton;
    private ImageView whatsappButton;
    private ImageView facebookButton;
    private ImageView moreButton;
    /**
     * File system path of the image to share; it is set in loadSharedImage and must be non-null
     * before any share button is pressed.
     */
    String path;
    Bitmap bitmap;

    /**
     * All four buttons share this activity's onClick, which tells them apart by view id.
     */
    private void bindShareButtons() {
        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        instagramButton = findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        moreButton = findViewById(R.id.iv_Share_More);
        moreButton.setOnClickListener(this);
    }

    private void bindViews() {
        imageView = findViewById(R.id.image);
        mainLayout = findViewById(R.id.relative_main);
    }

    /**
     * Posting to mainLayout queues the load on the UI thread, so ShareImageLoader runs only after
     * onCreate has returned.
     */
    private void loadSharedImage() {
        path = getIntent().getStringExtra("path");
        mainLayout.post(new ShareImageLoader(this));
    }

    /**
     * Replaces the default back behaviour: it opens the album and finishes the activity held in
     * StartAppActivity.currentActivity as well as this one, so currentActivity must be non-null
     * here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AlbumActivity.class));
        StartAppActivity.currentActivity.finish();
        finish();
    }

    @Override
    public void onClick(View v) {

        // Built before the switch; only the three app-specific cases use it, while the
        // more-options case builds its own intent.
        Intent share = new Intent(Intent.ACTION_SEND);
        // new File throws on a null path, so path must already be set.
        File media = new File(path);
        switch (v.getId()) {
            case R.id.iv_whatsapp:
                try {
                    // Setting the package pins the intent to one app. If that app is missing,
                    // startActivity throws ActivityNotFoundException, and the catch shows a toast;
                    // any other failure in the block, such as a file outside the provider's roots,
                    // gets the same toast.
                    share.setPackage("com.whatsapp");
                    share.setType("image/*");
                    // The authority must match the FileProvider declared for this package, or
                    // getUriForFile throws.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this , getPackageName() + ".provider", media));
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Without this grant, the receiving app cannot open the content URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(share);
                } catch (Exception e)
                {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                try {
                    share.setPackage("com.instagram.android");
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(this , getPackageName() + ".provider", media));
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(share);

                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:

                try {
                    share.setPackage("com.facebook.katana");
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(this , getPackageName() + ".provider", media));
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Share_More:
                Intent shareParam = new Intent(Intent.ACTION_SEND);
                // No package is set, so the system chooser lists every app that accepts an image;
                // the URI goes in both the intent data and EXTRA_STREAM.
                shareParam.setDataAndType(FileProvider.getUriForFile(this , getPackageName() + ".provider", media), "image/*");
                shareParam.putExtra(Intent.EXTRA_STREAM, shareParam.getData());
                shareParam.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareParam.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareParam, "Share Video"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        bindViews();
        loadSharedImage();
        bindShareButtons();
    }

    /**
     * Both onCreateView overrides only delegate to the superclass.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow reuses the back path, and the super call still runs after it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
