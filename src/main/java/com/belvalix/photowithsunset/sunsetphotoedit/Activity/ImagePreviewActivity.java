/*
 * Pages through the shared static list AlbumActivity.images. The adapter reads the count and paths
 * directly from that list, and page changes go to ImagePageChangeListener, which holds this
 * activity. Share wraps the current file in a FileProvider content URI with read permission.
 * Delete removes the file and its list entry, then rebuilds the pages. The list is shared and
 * mutable, so any change to it must be followed by notifyDataSetChanged, or ViewPager sees a count
 * that no longer matches.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;
import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils;

import java.io.File;

/**
 * Pages through AlbumActivity.images, starting at the intent's "position". Share and delete act on
 * the page shown (currentPosition).
 */
public class ImagePreviewActivity extends EditBaseActivity {
    /** Pages are decoded down to about this many pixels on the longer side. */
    private static final int PAGE_SIDE = 1024;
    int currentPosition;
    private ViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults to 0. The value is later used without a check as an index into
        // AlbumActivity.images by share and delete.
        this.currentPosition = getIntent().getIntExtra("position", 0);
        this.viewPager = findViewById(R.id.viewPager);
        this.pagerAdapter = new PreviewPagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.currentPosition);
        // The listener is added after setCurrentItem, so the initial jump does not reach
        // ImagePageChangeListener.
        this.viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_creation, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_share:
                shareImage();
                return true;
            case R.id.action_delete:
                deleteImage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private File currentFile() {
        // Built from the stored path on each call, so it follows the list after a delete has
        // shifted the indices.
        return new File(AlbumActivity.images.get(this.currentPosition).getPath());
    }

    private void shareImage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The authority is the package name plus ".provider". It must match the app's declared
        // FileProvider, and the file must lie under one of that provider's configured paths.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", currentFile()));
        // Lets the receiving app read the content URI for the duration of its task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    /**
     * Deletes the shown picture and drops it from the list; the album reloads when it shows again.
     * The last picture gone, the preview closes.
     */
    private void deleteImage() {
        AppConfig.deleteFile(currentFile());
        // The entry is removed before notifyDataSetChanged, so the adapter's new count matches
        // what the pager was told.
        AlbumActivity.images.remove(this.currentPosition);
        AppConfig.albumChanged = true;
        this.pagerAdapter.notifyDataSetChanged();
        if (AlbumActivity.images.isEmpty()) {
            finish();
            return;
        }
        // After the rebuild, the pager keeps its index clamped to the new size. Example: deleting
        // index 4 of 5 leaves 4 pictures, with the pager and currentPosition on index 3.
        this.currentPosition = this.viewPager.getCurrentItem();
    }

    /**
     * Keeps no copy of the list. The count and each page are read from AlbumActivity.images at the
     * time of the call.
     */
    class PreviewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return AlbumActivity.images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            Uri uri = Uri.fromFile(new File(AlbumActivity.images.get(position).getPath()));
            // decodeSampledBitmap returns null for an unreadable file, which leaves that page
            // blank instead of failing.
            imageView.setImageBitmap(ImageUtils.decodeSampledBitmap(uri, ImagePreviewActivity.this, PAGE_SIDE));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /** Pages are rebuilt after a delete, so none shows a removed picture. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
