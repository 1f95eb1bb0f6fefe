/*
 * Robolectric tests of the wallpaper screen. setUp opens StartAppActivity, clicks its dRate button
 * and builds BgActivity from the intent that click started, so each test runs on the screen the
 * real button opens. Wallpapers are told apart by one pixel at (5, 5) of the decoded resource.
 * That pixel is compared with the same pixel of a grid cell, the preview dialog, the shared stream
 * or the bitmap handed to WallpaperManager.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;
import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.StartAppActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BgActivityTest {
    StartAppActivity start;
    BgActivity bg;

    @Before
    public void setUp() throws Exception {
        // Shared wallpapers go through FileProvider, whose static root cache is cleared as in the
        // album tests.
        AlbumActivityTest.clearFileProviderCache();
        start = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        start.findViewById(R.id.dRate).performClick();
        bg = Robolectric.buildActivity(BgActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    int wallpaperPixel(int i) {
        // Decodes the full resource at index i of AppConfig.wallpapers; the pixel at (5, 5) serves
        // as its fingerprint, so two wallpapers alike at that point could not be told apart.
        return BitmapFactory.decodeResource(bg.getResources(), AppConfig.wallpapers[i]).getPixel(5, 5);
    }

    static int pixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    Dialog tapWallpaper(int position) {
        GridView grid = bg.findViewById(R.id.gridWallpaper);
        // Clicks through the GridView's item listener and returns the newest dialog, the one that
        // click opened.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateButtonOpensSquareWallpaperGridAndHomeReturns() {
        GridView grid = bg.findViewById(R.id.gridWallpaper);
        assertEquals(AppConfig.wallpapers.length, grid.getAdapter().getCount());
        ImageView cell = (ImageView) grid.getAdapter().getView(4, null, grid);
        // Width exactly 100 and height unspecified: a square cell reports a measured height of
        // 100.
        cell.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(100, cell.getMeasuredHeight());
        assertEquals(wallpaperPixel(4), pixel(cell));
        // Home finishes only this screen; the start screen stays open beneath it.
        shadowOf(bg).clickMenuItem(android.R.id.home);
        assertTrue(bg.isFinishing());
        assertFalse(start.isFinishing());
    }

    @Test
    public void tapShowsThatWallpaperLarge() {
        Dialog dialog = tapWallpaper(3);
        assertTrue(dialog.isShowing());
        assertEquals(wallpaperPixel(3), pixel(dialog.findViewById(R.id.imgData)));
    }

    @Test
    public void shareWritesTheTappedWallpaperAndSendsItThroughChooser() throws Exception {
        tapWallpaper(2).findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(bg).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the URI back through the content resolver shows the provider serves a file
        // holding the tapped wallpaper's pixels.
        assertEquals(bg.getPackageName() + ".provider", uri.getAuthority());
        // Not closed: closing the provider's stream needs java.io opened to reflection (Java 17).
        assertEquals(wallpaperPixel(2), BitmapFactory.decodeStream(bg.getContentResolver().openInputStream(uri)).getPixel(5, 5));
    }

    @Test
    public void setAsSetsTheTappedWallpaperAndSaysSo() {
        tapWallpaper(5).findViewById(R.id.imgSetAs).performClick();
        // Robolectric's WallpaperManager shadow keeps the bitmap set for the system flag, so it
        // can be compared with the resource.
        Bitmap set = shadowOf(WallpaperManager.getInstance(bg)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(wallpaperPixel(5), set.getPixel(5, 5));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
