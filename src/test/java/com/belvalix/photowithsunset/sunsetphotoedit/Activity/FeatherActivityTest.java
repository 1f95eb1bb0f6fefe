/*
 * Robolectric tests of the feather screen, which takes its cut-out from AppState.imageBitmap and
 * its URI from the intent data. Each test stores the cut-out in AppState before building the
 * activity. release moves the feather seek bar and fires its stop-tracking callback, the point at
 * which a new strength is applied. Results are read from the image view's drawable and compared by
 * identity or by pixel alpha.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FeatherActivityTest {
    private Bitmap cutout;
    private Uri uri;
    private FeatherActivity activity;

    /** Opened as EraserInterstitialListener does; a red 20x20 square inside 40x40. */
    @Before
    public void open() {
        cutout = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cutout.eraseColor(Color.TRANSPARENT);
        // Pixels from 10 to 29 inclusive on both axes are red, so the square's left border column
        // is x 10.
        for (int y = 10; y < 30; y++) for (int x = 10; x < 30; x++) cutout.setPixel(x, y, Color.RED);
        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "picked.jpg"));
        AppState.imageBitmap = cutout;
        AppState.imageUri = uri;
        activity = Robolectric.buildActivity(FeatherActivity.class, new Intent().setData(AppState.imageUri)).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    private void release(int strength) {
        SeekBar bar = activity.findViewById(R.id.feather_seekbar);
        bar.setProgress(strength);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the registered
        // listener itself.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void showsCutoutOverScaledBackground() {
        // With no strength applied the view shows the very cutout object, and
        // AppState.originalBitmap refers to it too.
        assertSame(cutout, shown());
        assertSame(cutout, AppState.originalBitmap);
        Bitmap bg = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.tbg_img)).getDrawable()).getBitmap();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, bg.getWidth());
        // The background is scaled to the display width and to 120 px less than the display
        // height.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels - 120, bg.getHeight());
    }

    @Test
    public void strengthFadesOnlyTheEdgeAndZeroRestores() {
        release(5);
        Bitmap b = shown();
        // Strength 5 draws into a new bitmap, leaving the original unchanged.
        assertNotSame(cutout, b);
        // Alpha rises from the border inwards, then stays opaque; the outside stays clear.
        int last = 0;
        // At strength 5 the fade covers exactly the five columns 10..14, since column 15 is
        // already fully opaque.
        for (int x = 10; x < 15; x++) {
            int a = Color.alpha(b.getPixel(x, 20));
            assertTrue("x=" + x + " a=" + a, a > last && a < 255);
            last = a;
        }
        assertEquals(255, Color.alpha(b.getPixel(15, 20)));
        assertEquals(Color.RED, b.getPixel(20, 20));
        assertEquals(0, Color.alpha(b.getPixel(9, 20)));
        assertEquals(0, Color.alpha(b.getPixel(0, 0)));
        assertEquals(Color.RED, cutout.getPixel(10, 20));
        // A weaker pass starts again from the original.
        release(2);
        // At strength 2 the border pixel at x 10 is more opaque than at strength 5, and x 12 is
        // already fully opaque.
        assertTrue(Color.alpha(shown().getPixel(10, 20)) > Color.alpha(b.getPixel(10, 20)));
        assertEquals(255, Color.alpha(shown().getPixel(12, 20)));
        release(0);
        assertSame(cutout, shown());
        // Running the refresh runnable directly at strength 0 keeps the original in place.
        new FeatherRefreshRunnable(activity).run();
        assertSame(cutout, shown());
    }

    @Test
    public void doneHandsShownPictureToMainEdit() {
        release(5);
        release(0);
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        // Strength 5 then 0 returns to the original object, and done passes that same object to
        // MainEditActivity.
        assertSame(cutout, AppState.editedBitmap);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uri, next.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndHomeReturnToEraserFromMain() {
        activity.onBackPressed();
        assertBackToEraser(activity);
        // A fresh activity, since the first has finished; home must behave like back.
        activity = Robolectric.buildActivity(FeatherActivity.class, new Intent().setData(uri)).setup().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertBackToEraser(activity);
    }

    /**
     * Both ways out start EraserActivity with isFromMain set, the flag under which the eraser
     * takes AppState.imageBitmap, and finish this screen.
     */
    private static void assertBackToEraser(FeatherActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromMain", false));
        assertTrue(activity.isFinishing());
    }
}
