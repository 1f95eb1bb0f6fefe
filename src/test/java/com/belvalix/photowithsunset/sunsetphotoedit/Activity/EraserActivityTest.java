/*
 * Robolectric tests of the eraser screen, from the start screen's camera and gallery buttons
 * through loading, the erase, auto, restore, lasso and zoom tools, undo and redo, leaving, and
 * handing the result on to FeatherActivity. Test pictures are written to external storage and
 * opened by file URI. open then polls the main looper until the activity has built eraserView and
 * closed its loading dialog, or has finished. Touches go straight to eraserView, shifted down by
 * the finger offset, and results are read from getFinalBitmap. In those canvas coordinates the
 * scale is 3.2, so the red square spans x 96..224 and y 16..144.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.StartAppActivity;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EraserActivityTest {
    // 100x50 blue with a red square (30..70, 5..45); the eraser fits it to the 320x350 canvas as 320x160.
    static Uri picture(String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Canvas c = new Canvas(b);
        // Clipping to the square before filling paints exactly 30 <= x < 70 and 5 <= y < 45 red.
        c.clipRect(30, 5, 70, 45);
        c.drawColor(Color.RED);
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The extension picks the format, so temp.jpg is written as a JPEG, like a camera
            // shot.
            b.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    static EraserActivity open(Intent intent) throws Exception {
        EraserActivity a = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        // Runs one second of main-looper time, then polls up to 100 times at 50 ms; the loop also
        // stops on isFinishing, which is how an unreadable picture ends.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && (a.eraserView == null || a.dialog.isShowing()) && !a.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return a;
    }

    static EraserActivity loaded() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class).setData(picture("in.png")));
    }

    static int px(EraserActivity a, int x, int y) {
        return a.eraserView.getFinalBitmap().getPixel(x, y);
    }

    static void ev(View v, int action, float x, float y) {
        // Builds the event in the view's own coordinates with zero down and event times;
        // dispatchTouchEvent runs the view's touch handling at once.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    // A stroke through the given points; the finger sits 75 px (the starting offset) below each.
    static void drag(EraserActivity a, float... p) {
        for (int i = 0; i < p.length; i += 2) {
            ev(a.eraserView, i == 0 ? ACTION_DOWN : ACTION_MOVE, p[i], p[i + 1] + 75);
        }
        ev(a.eraserView, ACTION_UP, p[p.length - 2], p[p.length - 1] + 75);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void waitDialog(EraserActivity a) throws Exception {
        // Undo and redo show a.dialog while working; this waits up to about five seconds for it to
        // close.
        for (int i = 0; i < 100 && a.dialog.isShowing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    static StartAppActivity start(int button) {
        StartAppActivity s = Robolectric.setupActivity(StartAppActivity.class);
        // Granted after setup but before the click, so the button's permission check passes and it
        // goes on to start the chooser or camera.
        shadowOf(s.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        click(s, button);
        return s;
    }

    @Test
    public void galleryPickOpensEraserWithItsUri() throws Exception {
        StartAppActivity s = start(R.id.dStartGallery);
        ShadowActivity.IntentForResult chooser = shadowOf(s).getNextStartedActivityForResult();
        // The request code the start screen uses for a gallery pick; receiveResult is given the
        // same intent so the result reaches that request.
        assertEquals(907, chooser.requestCode);
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri uri = picture("picked.png");
        shadowOf(s).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uri, next.getData());
    }

    @Test
    public void cameraPhotoOpensAndLoadsInEraser() throws Exception {
        StartAppActivity s = start(R.id.dStartCamera);
        ShadowActivity.IntentForResult capture = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(906, capture.requestCode);
        // The camera is told to write temp.jpg in external storage. The test writes that file
        // itself and answers with a null result intent, because the picture is found by that path,
        // not in the result.
        Uri out = capture.intent.getParcelableExtra("output");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath(), out.getPath());
        picture("temp.jpg");
        shadowOf(s).receiveResult(capture.intent, Activity.RESULT_OK, null);
        EraserActivity a = open(shadowOf(s).getNextStartedActivity());
        // The loaded picture's URI is kept in AppState.imageUri, which the done test sees passed
        // on to FeatherActivity.
        assertEquals(out, AppState.imageUri);
        // The point (160, 80) lies inside the scaled red square; the channel ranges allow for JPEG
        // error.
        int c = px(a, 160, 80);
        assertTrue(Color.red(c) > 240 && Color.green(c) < 16 && Color.blue(c) < 16);
        assertTrue(a.eraserView.getFinalBitmap().hasAlpha()); // a camera's JPEG decodes opaque
    }

    @Test
    public void loadFitsPictureToCanvasInNewEraserView() throws Exception {
        EraserActivity a = loaded();
        Bitmap b = a.eraserView.getFinalBitmap();
        assertEquals(320, b.getWidth());
        assertEquals(160, b.getHeight());
        // At x 10 the pixel is left of the square's scaled edge at 96, so it stays blue.
        assertEquals(Color.RED, b.getPixel(160, 80));
        assertEquals(Color.BLUE, b.getPixel(10, 80));
        // The new eraserView is the second child of relative_main and measures the full 320 px
        // width.
        assertSame(a.eraserView, ((ViewGroup) a.findViewById(R.id.relative_main)).getChildAt(1));
        assertEquals(320, a.eraserView.getMeasuredWidth());
    }

    @Test
    public void unreadableImageToastsAndCloses_fromMainUsesAppStateAtOnce() throws Exception {
        File bad = new File(Environment.getExternalStorageDirectory(), "bad.png");
        // An empty file, so there is no image to decode.
        new FileOutputStream(bad).close();
        EraserActivity a = open(new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class).setData(Uri.fromFile(bad)));
        assertEquals("Could not import this image", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        Bitmap cut = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.GREEN);
        AppState.imageBitmap = cut;
        // With isFromMain the activity takes AppState.imageBitmap directly and needs no URI or
        // wait: the check runs right after setup, and (39, 29) is the bitmap's last pixel.
        a = Robolectric.buildActivity(EraserActivity.class, new Intent().putExtra("isFromMain", true)).setup().get();
        assertEquals(Color.GREEN, px(a, 39, 29));
    }

    @Test
    public void toolsChangePixelsAndPanelHidesWhileTouching() throws Exception {
        EraserActivity a = loaded();
        click(a, R.id.erase_btn);
        // With the eraser, a tap at y 100 clears the point 75 px above it, (20, 25), and leaves
        // (20, 100) untouched.
        ev(a.eraserView, ACTION_DOWN, 20, 100);
        assertEquals(View.GONE, a.mainSeekContainer.getVisibility());
        ev(a.eraserView, ACTION_UP, 20, 100);
        assertEquals(View.VISIBLE, a.mainSeekContainer.getVisibility());
        assertEquals(0, Color.alpha(px(a, 20, 25)));
        assertEquals(Color.BLUE, px(a, 20, 100));

        click(a, R.id.auto_btn);
        // Auto touching red at (160, 80) clears pixels near both corners of the red square, (100,
        // 20) and (220, 140), but not the blue at (60, 80), left of the square.
        drag(a, 160, 80);
        assertEquals(0, Color.alpha(px(a, 100, 20)));
        assertEquals(0, Color.alpha(px(a, 220, 140)));
        assertEquals(Color.BLUE, px(a, 60, 80));

        click(a, R.id.restore_btn);
        // Restore brings back red only under the stroke: (160, 80) is red again while (100, 20)
        // stays clear.
        drag(a, 150, 80, 170, 80);
        assertEquals(Color.RED, px(a, 160, 80));
        assertEquals(0, Color.alpha(px(a, 100, 20)));

        click(a, R.id.lasso_btn);
        click(a, R.id.inside_cut_lay);
        // An inside cut along the rectangle 250..310 by 20..140 clears its inside at (280, 80) and
        // keeps (240, 80), just outside.
        drag(a, 250, 20, 310, 20, 310, 140, 250, 140);
        assertEquals(0, Color.alpha(px(a, 280, 80)));
        assertEquals(Color.BLUE, px(a, 240, 80));

        // In zoom mode touches on the container move it instead of editing: a drag 20 px to the
        // right sets translationX to 20, and (10, 150) stays blue.
        click(a, R.id.zoom_btn);
        View container = a.findViewById(R.id.relative_main);
        ev(container, ACTION_DOWN, 10, 10);
        ev(container, ACTION_MOVE, 30, 40);
        assertEquals(20f, container.getTranslationX(), 0.01);
        assertEquals(Color.BLUE, px(a, 10, 150));
    }

    @Test
    public void undoAndRedoStepThroughEdits() throws Exception {
        EraserActivity a = loaded();
        click(a, R.id.erase_btn);
        // Two separate strokes, at x 20 and at x 300, so each undo step can be seen on its own.
        drag(a, 20, 30);
        drag(a, 300, 30);
        click(a, R.id.ll_undo);
        waitDialog(a);
        assertEquals(Color.BLUE, px(a, 300, 30));
        assertEquals(0, Color.alpha(px(a, 20, 30)));
        click(a, R.id.ll_undo);
        waitDialog(a);
        assertEquals(Color.BLUE, px(a, 20, 30));
        // Redo reapplies only the first stroke; the second, undone earlier, stays restored.
        click(a, R.id.ll_redo);
        waitDialog(a);
        assertEquals(0, Color.alpha(px(a, 20, 30)));
        assertEquals(Color.BLUE, px(a, 300, 30));
    }

    @Test
    public void backAndHomeAskBeforeLeaving() {
        // Built with no picture. Negative in the leave dialog closes it and keeps the activity;
        // positive in the dialog that home opens starts StartAppActivity and finishes.
        EraserActivity a = Robolectric.buildActivity(EraserActivity.class).setup().get();
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.negativeBtn).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        shadowOf(a).clickMenuItem(android.R.id.home);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        assertEquals(StartAppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneHandsEditedCopyToFeather() throws Exception {
        EraserActivity a = loaded();
        click(a, R.id.erase_btn);
        drag(a, 20, 30);
        shadowOf(a).clickMenuItem(R.id.menu_done);
        // The edited copy is in AppState.imageBitmap as soon as done is clicked, while starting
        // FeatherActivity waits for the looper idle below.
        assertEquals(0, Color.alpha(AppState.imageBitmap.getPixel(20, 30)));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FeatherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppState.imageUri, next.getData());
        assertTrue(a.isFinishing());
    }
}
