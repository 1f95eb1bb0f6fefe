/*
 * On create, the screen records the eraser's cut-out in AppState, sizes a canvas from the display,
 * and posts FeatherRefreshRunnable so the picture is shown once the image view is attached. Seek
 * bar changes go to FeatherStrengthListener, which holds this activity. applyBackgroundMask works
 * from the pixels alone and returns a new bitmap. Leaving goes one of two ways: back to a fresh
 * EraserActivity with isFromMain set, or forward to MainEditActivity with the shown bitmap in
 * AppState.editedBitmap and the original intent URI passed on.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils;

/**
 * Softens the edge of the cut-out over the tbg1 background. Done hands the shown picture to
 * MainEditActivity; back returns to the eraser.
 */
public class FeatherActivity extends EditBaseActivity {
    ImageView backgroundImage;
    ImageView mainImageView;
    /**
     * The drawable shown behind the cut-out. It is set to tbg1 on create.
     */
    int backgroundResId;
    int screenWidth;
    int canvasHeight;
    /** The picture FeatherRefreshRunnable shows: the cut-out, or its copy at the last strength. */
    Bitmap sourceBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feather);
        // Every strength starts again from the cut-out as the eraser left it.
        AppState.originalBitmap = AppState.imageBitmap;
        sourceBitmap = AppState.imageBitmap;
        backgroundResId = R.drawable.tbg1;
        backgroundImage = findViewById(R.id.tbg_img);
        mainImageView = findViewById(R.id.image);
        // Sized like the eraser's canvas: the screen less 120dp of tools.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        canvasHeight = metrics.heightPixels - ImageUtils.dpToPx(this, 120);
        // post defers the first refresh until the view is attached to the window. The size fields
        // above are already set by then.
        mainImageView.post(new FeatherRefreshRunnable(this));
        ((SeekBar) findViewById(R.id.feather_seekbar)).setOnSeekBarChangeListener(new FeatherStrengthListener(this));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * A copy whose alpha fades out towards the transparent surroundings (and the bitmap's border)
     * over about strength pixels. Fully transparent pixels and those farther in stay as they are.
     */
    Bitmap applyBackgroundMask(Bitmap original, int strength) {
        int width = original.getWidth();
        int height = original.getHeight();
        int[] pixels = new int[width * height];
        // Packed ARGB ints in row-major order with a stride of width, so pixel (x, y) is at index
        // y * width + x.
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        // Distance of each pixel to the nearest transparent one, by a two-pass chamfer sweep;
        // pixels outside the bitmap count as transparent.
        float diagonal = (float) Math.sqrt(2);
        float[] distance = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Seeds: transparent pixels are at distance 0, and every other pixel starts at
            // MAX_VALUE so that any real path beats it.
            distance[i] = (pixels[i] >>> 24) == 0 ? 0 : Float.MAX_VALUE;
        }
        // Forward pass: each pixel takes the best of its left, upper, upper-left and upper-right
        // neighbours, which are already final for this pass. Straight steps cost 1 and diagonal
        // steps cost sqrt(2).
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                float d = distance[i];
                // An out-of-range neighbour reads as 0, which makes the border behave as
                // transparent. For example, any pixel in column 0 gets a distance of at most 1. So
                // an image with no transparent pixel still fades at its edges.
                d = Math.min(d, (x > 0 ? distance[i - 1] : 0) + 1);
                d = Math.min(d, (y > 0 ? distance[i - width] : 0) + 1);
                d = Math.min(d, (x > 0 && y > 0 ? distance[i - width - 1] : 0) + diagonal);
                d = Math.min(d, (x < width - 1 && y > 0 ? distance[i - width + 1] : 0) + diagonal);
                distance[i] = d;
            }
        }
        // The backward pass checks the other four neighbours. A pixel's distance is final once
        // this pass reaches it, which is why the fading is done in the same loop.
        for (int y = height - 1; y >= 0; y--) {
            for (int x = width - 1; x >= 0; x--) {
                int i = y * width + x;
                float d = distance[i];
                d = Math.min(d, (x < width - 1 ? distance[i + 1] : 0) + 1);
                d = Math.min(d, (y < height - 1 ? distance[i + width] : 0) + 1);
                d = Math.min(d, (x < width - 1 && y < height - 1 ? distance[i + width + 1] : 0) + diagonal);
                d = Math.min(d, (x > 0 && y < height - 1 ? distance[i + width - 1] : 0) + diagonal);
                distance[i] = d;
                int alpha = pixels[i] >>> 24;
                if (alpha > 0 && d <= strength) {
                    // Alpha is scaled by d / (strength + 1). For alpha > 0, d is at least 1, so no
                    // pixel becomes more opaque. Example with alpha 255 and strength 10: d = 1
                    // gives 23, d = 10 gives 232, and d = 11 is skipped and keeps 255. Strength 0
                    // changes nothing. Math.max keeps every faded pixel at alpha of at least 1, so
                    // feathering never erases a pixel outright.
                    alpha = Math.max(1, Math.round(alpha * d / (strength + 1)));
                    pixels[i] = (alpha << 24) | (pixels[i] & 0xFFFFFF);
                }
            }
        }
        // The input bitmap is left untouched, so each strength is recomputed from the same source.
        // The copy is made mutable because setPixels requires a mutable bitmap.
        Bitmap result = original.copy(Bitmap.Config.ARGB_8888, true);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * With isFromMain true, EraserActivity does not schedule ActivityListener, so the intent
     * picture is not reloaded. Finishing this screen keeps it out of the back stack.
     */
    private void backToEraser() {
        Intent intent = new Intent(this, EraserActivity.class);
        intent.putExtra("isFromMain", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just closes this screen.
        backToEraser();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_eraser, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backToEraser();
            return true;
        }
        if (item.getItemId() == R.id.menu_done) {
            // The shown picture: the cut-out, or its copy feathered at the last strength.
            AppState.editedBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
            Intent intent = new Intent(this, MainEditActivity.class);
            // Passes on the URI this screen was started with, so MainEditActivity gets the same
            // source picture.
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
