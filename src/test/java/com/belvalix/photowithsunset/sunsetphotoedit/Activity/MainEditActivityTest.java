/*
 * Drives MainEditActivity under Robolectric the way a user would, then checks results by drawing
 * the frame view a.rel into a bitmap and reading its pixels. Every test starts from open(), which
 * puts a blue cut-out into the shared AppState before the activity is built, so that static must
 * be set before setup(). touch, tap and pinch build multi-pointer MotionEvents and send them to
 * the frame. Each helper then idles the main looper, so posted layout and drawing work has run
 * before frame() samples colours. Expected colours come from decoding the app's own drawable
 * resources, not from fixed values.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;
import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainEditActivityTest {
    MainEditActivity a;

    /** As the feather screen opens it: the cut-out (a blue square) in AppState, the source URI as data. */
    @Before
    public void open() throws Exception {
        // The activity reads the cut-out from this static while it is created, so it is assigned
        // before buildActivity; the file written below is a separate copy of the same blue square.
        AppState.editedBitmap = solid(Color.BLUE, 20, 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainEditActivity.class)
                .setData(write("src.png", solid(Color.BLUE, 20, 20)));
        // setup() takes the activity through create, start, resume and visible, so the frame has a
        // measured size once the looper is idled.
        a = Robolectric.buildActivity(MainEditActivity.class, intent).setup().get();
        idle();
    }

    static Bitmap solid(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    static Uri write(String name, Bitmap b) throws Exception {
        // Files go under the emulated external storage root, which is created first in case it
        // does not exist yet; PNG at quality 100 keeps colours exact for the later pixel checks.
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within the next 100 ms, so posted layout and
        // delayed work have happened before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    int resColor(int resId, int x, int y) {
        // Samples one pixel of a decoded drawable, so assertions compare against what the app
        // actually draws rather than a hard-coded colour.
        return BitmapFactory.decodeResource(a.getResources(), resId).getPixel(x, y);
    }

    /** A picture of the frame, as saving draws it. */
    Bitmap frame() {
        idle();
        // The bitmap is sized from the laid-out frame, so frame() only gives a meaningful picture
        // after idle() has let layout finish.
        Bitmap b = Bitmap.createBitmap(a.rel.getWidth(), a.rel.getHeight(), Bitmap.Config.ARGB_8888);
        a.rel.draw(new Canvas(b));
        return b;
    }

    /** A touch on the frame; xy holds each pointer's x and y. */
    void touch(int action, float... xy) {
        // Pointer i takes xy[2i] as x and xy[2i+1] as y; an odd trailing value is dropped by the
        // integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Sent with down and event time 0 and with pressure and size 1, so the event goes through
        // the frame's own touch handling exactly as a finger would.
        a.rel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Two fingers from (x0,y0),(x1,y1) to (x2,y2),(x3,y3). */
    void pinch(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        // The pointer index is shifted into the action so the second finger counts as pointer 1
        // going down, while pointer 0 stays at its first place.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x0, y0, x1, y1);
        // A single move carries both fingers to their end points; no ACTION_UP follows, so the
        // gesture is left open.
        touch(MotionEvent.ACTION_MOVE, x2, y2, x3, y3);
    }

    /**
     * The strip must already have laid out the item at that position, or
     * findViewHolderForAdapterPosition returns null and the click throws.
     */
    void clickItem(int stripId, int position) {
        ((RecyclerView) a.findViewById(stripId)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void opensOnRandomBackgroundWithMovableCutOutAndBanner() {
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.native_banner_ad_container)).getChildCount());
        Set<Integer> backgrounds = new HashSet<>();
        // Collects the top-left pixel of every background resource, so the random first background
        // can be matched whichever one was chosen.
        for (int id : AppConfig.backgroundResources) {
            backgrounds.add(resColor(id, 0, 0));
        }
        Bitmap f = frame();
        // The frame is a square whose side is the screen width less 2 dp; for example, a 480 px
        // wide screen at density 1 gives 478 by 478.
        int side = a.getResources().getDisplayMetrics().widthPixels - ImageUtils.dpToPx(a, 2);
        assertEquals(side, f.getWidth());
        assertEquals(side, f.getHeight());
        assertTrue(backgrounds.contains(f.getPixel(2, 2)));
        int c = side / 2;
        // The cut-out sits in the middle, so the frame's centre pixel is the blue square.
        assertEquals(Color.BLUE, f.getPixel(c, c));

        View cutOut = a.findViewById(R.id.erased_image);
        // A one-finger drag of 20 px to the right is expected to move the cut-out by exactly that
        // translation.
        touch(MotionEvent.ACTION_DOWN, c, c);
        touch(MotionEvent.ACTION_MOVE, c + 20, c);
        assertEquals(20f, cutOut.getTranslationX(), 0.01f);
        // The fingers start 14 px apart along x and end 1 px apart along y. The distance ratio
        // 1/14 is about 0.07, yet the scale is expected at 0.1, so shrinking stops there. The line
        // between the fingers turns from 0 to 90 degrees.
        pinch(c + 13, c, c + 27, c, c + 20, c, c + 20, c + 1);
        assertEquals(0.1f, cutOut.getScaleX(), 0.001f);
        assertEquals(90f, cutOut.getRotation(), 0.01f);
    }

    @Test
    public void backgroundStripPutsTappedBackgroundBehindCutOut() {
        // Opening the background strip makes it visible, and idle() lets the RecyclerView lay out
        // its items before clickItem looks them up.
        a.findViewById(R.id.imgbackground).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.frame_recycleview).getVisibility());
        idle();
        // Two taps: the random first background can equal at most one of them.
        for (int position : new int[]{2, 3}) {
            clickItem(R.id.frame_recycleview, position);
            // A strip position matches the same index in AppConfig.backgroundResources.
            assertEquals(resColor(AppConfig.backgroundResources[position], 0, 0), frame().getPixel(2, 2));
        }
    }

    @Test
    public void stickersMoveScaleRotateSelectAndDelete() {
        a.findViewById(R.id.imgSticker).performClick();
        idle();
        // Sticker 0 and then sticker 1 are both placed at the frame centre, so the later pink one
        // is drawn on top.
        clickItem(R.id.sticker_recycleview, 0);
        clickItem(R.id.sticker_recycleview, 1);
        int c = a.rel.getWidth() / 2;
        int yellow = resColor(AppConfig.stickerResources[0], 24, 24);
        int pink = resColor(AppConfig.stickerResources[1], 24, 24);
        assertEquals(pink, frame().getPixel(c, c));
        View first = a.stickerViews.get(0);

        // Dragging from the centre grabs the top sticker, the pink one, and moves it 60 px right,
        // which uncovers the yellow one beneath.
        touch(MotionEvent.ACTION_DOWN, c, c);
        touch(MotionEvent.ACTION_MOVE, c + 60, c);
        Bitmap f = frame();
        assertEquals(yellow, f.getPixel(c, c));
        assertEquals(pink, f.getPixel(c + 60, c));
        int background = f.getPixel(2, 2);
        // Only the selected sticker shows its frame: not the first one's top left corner.
        assertEquals(background, f.getPixel(c - 18, c - 24));

        // Twice the size, turned a quarter clockwise: its delete corner is now top right.
        pinch(c + 50, c, c + 70, c, c + 60, c - 20, c + 60, c + 20);
        // Fingers 20 px apart end 40 px apart and turn from horizontal to vertical, so the pink
        // sticker doubles around its centre at c+60, and pink now reaches c+100.
        assertEquals(pink, frame().getPixel(c + 100, c));
        // After the quarter turn, the delete corner sits 48 px right of and 48 px above the
        // sticker centre; tapping it removes the sticker from stickerViews and from the frame's
        // children.
        tap(c + 60 + 48, c - 48);
        assertEquals(1, a.stickerViews.size());
        assertEquals(3, a.rel.getChildCount());

        // Tapping the remaining sticker selects it and its frame corner is drawn again; a tap on
        // an empty spot near the frame's corner clears the selection.
        tap(c, c);
        assertSame(first, a.selectedSticker);
        assertNotEquals(background, frame().getPixel(c - 18, c - 24));
        tap(5, 5);
        assertEquals(background, frame().getPixel(c - 18, c - 24));
    }

    @Test
    public void colourBackgroundFillsFrameOnOkOnly() {
        int before = frame().getPixel(2, 2);
        // Cancel runs first, so the unchanged background can be checked before OK applies a
        // colour.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            a.findViewById(R.id.colorback).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Takes the fifth swatch inside the first child of the dialog's custom view; this
            // nesting must match the picker's view tree.
            View swatch = ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(4);
            swatch.performClick();
            d.getButton(button).performClick();
            // The expected colour is read from the swatch's own background, so the check holds
            // whichever colour sits at that place.
            int chosen = ((ColorDrawable) swatch.getBackground()).getColor();
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? before : chosen, frame().getPixel(2, 2));
        }
    }

    @Test
    public void galleryAndCameraPhotosGoBehindCutOut() throws Exception {
        a.findViewById(R.id.gal1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9072, pick.requestCode);
        // receiveResult sends the picked file back through the activity's result handling under
        // the request code checked above.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(write("g.png", solid(Color.GREEN, 100, 50))));
        Bitmap f = frame();
        assertEquals(Color.GREEN, f.getPixel(2, 2));
        // A 100 by 50 picture gives a frame half as tall as it is wide, so the frame follows the
        // picture's aspect ratio instead of staying square.
        assertEquals(f.getWidth() / 2, f.getHeight());

        a.findViewById(R.id.cam1).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9062, shot.requestCode);
        // The camera intent carries its target URI in the "output" extra. The file is written
        // there before the result arrives, because the result has no data and the picture has to
        // be read from that path.
        Uri out = shot.intent.getParcelableExtra("output");
        assertEquals("temp1.jpg", out.getLastPathSegment());
        write("temp1.jpg", solid(Color.MAGENTA, 50, 50));
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(Color.MAGENTA, frame().getPixel(2, 2));
    }

    @Test
    public void unreadablePhotoShowsErrorAndKeepsPicture() throws Exception {
        Bitmap before = frame();
        File bad = new File(Environment.getExternalStorageDirectory(), "bad.png");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            // Text bytes under a .png name make decoding fail.
            out.write("not a picture".getBytes());
        }
        a.findViewById(R.id.gal1).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(bad)));
        assertEquals(a.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
        // The frame stays pixel-identical and the activity keeps running after the error toast.
        assertTrue(before.sameAs(frame()));
        assertFalse(a.isFinishing());
    }
}
