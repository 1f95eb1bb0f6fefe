/*
 * Drives EraserView under Robolectric with synthetic touches on a 30x30 bitmap of three grey
 * stripes, and checks which stripes keep opaque pixels. stripes loads the picture and tool
 * settings into the shared view, drag feeds it a down, moves and an up, and left samples
 * getFinalBitmap. Undo, redo and applyThreshold are checked through that same sampling.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.View;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EraserViewTest {
    final EraserView view = new EraserView(RuntimeEnvironment.getApplication());

    // 30x30 in three vertical stripes of grey 100, 130 and 161.
    EraserView stripes(int mode) {
        Bitmap b = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 30; x++) {
            // Stripe greys differ by 30 and 31, so 161 is 61 from 100: thresholds of 30, 61 and 10
            // from a touch on the left stripe take two, three or one stripes.
            int g = x < 10 ? 100 : x < 20 ? 130 : 161;
            for (int y = 0; y < 30; y++) b.setPixel(x, y, Color.rgb(g, g, g));
        }
        view.setImageBitmap(b);
        view.setOffset(0);
        view.setMODE(mode);
        view.setTouchEnabled(true);
        view.setRadius(3);
        return view;
    }

    boolean drag(float... p) {
        // Returns only whether the down event was taken; p needs an even count of at least two, as
        // the up reuses the last pair.
        boolean took = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_DOWN, p[0], p[1], 0));
        for (int i = 2; i < p.length; i += 2) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_MOVE, p[i], p[i + 1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_UP, p[p.length - 2], p[p.length - 1], 0));
        return took;
    }

    // Which stripes (sampled on row 15) still hold pixels, e.g. "-#-" when only the middle does.
    String left() {
        Bitmap b = view.getFinalBitmap();
        String s = "";
        for (int x = 5; x < 30; x += 10) s += Color.alpha(b.getPixel(x, 15)) == 0 ? "-" : "#";
        return s;
    }

    @Test
    public void autoTakesColoursWithinThresholdOfTouchedPixelAndReappliesFromBefore() {
        stripes(2).setThreshold(30);
        drag(5, 15);
        assertEquals("--#", left());
        view.setThreshold(61);
        view.applyThreshold();
        assertEquals("---", left());
        // Lowering to 10 restores the middle stripe, so applyThreshold starts again from the
        // picture as it was before the touch.
        view.setThreshold(10);
        view.applyThreshold();
        assertEquals("-##", left());
        view.setMODE(1);
        drag(25, 15);
        assertEquals("-#-", left());
        // After a stroke in mode 1 the threshold changes nothing, though 61 cleared all three
        // stripes before.
        view.setThreshold(61);
        view.applyThreshold();
        assertEquals("-#-", left());
        // The threshold changes add no undo steps: one undo takes back the stroke, the next takes
        // back the touch.
        view.undo();
        assertEquals("-##", left());
        view.undo();
        assertEquals("###", left());
    }

    @Test
    public void lassoClearsOutsideByDefaultAndOnlyEnabledToolsTouch() {
        stripes(3);
        view.setTouchEnabled(false);
        assertFalse(drag(2, 2, 28, 2, 28, 28));
        view.setTouchEnabled(true);
        view.setMODE(0);
        assertFalse(drag(2, 2, 28, 2, 28, 28));
        assertEquals("###", left());
        view.setMODE(3);
        assertTrue(drag(12, 5, 18, 5, 18, 25, 12, 25));
        assertEquals("-#-", left());
        view.undo();
        view.setMODE(1);
        drag(25, 15);
        // The new stroke drops the undone lasso, so redo restores nothing.
        view.redo();
        assertEquals("##-", left());
    }

    @Test
    public void sizedToPictureAndNoFinalBitmapWithoutOne() {
        assertNull(view.getFinalBitmap());
        // measure(0, 0) passes UNSPECIFIED for both sides, so the size comes from the bitmap.
        stripes(0).measure(0, 0);
        assertEquals(30, view.getMeasuredWidth());
        assertEquals(30, view.getMeasuredHeight());
    }
}
