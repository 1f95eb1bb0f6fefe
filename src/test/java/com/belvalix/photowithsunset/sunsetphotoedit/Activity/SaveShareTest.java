/*
 * Covers the path from the editor's done menu to a saved JPEG, then to the share screen and back
 * to the album. compose() builds the state the app expects: a start screen, the static album
 * folder paths on StartAppActivity, a cut-out in AppState, an opened editor and a gallery
 * background. It then draws the frame over white as the reference picture. save() clicks done and
 * uses next() to wait until the share screen is started. The other tests build ShareActivity from
 * that intent and read its "path" extra. Statics on StartAppActivity, AppState, AppConfig and
 * AlbumActivity carry state between screens.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;
import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.StartAppActivity;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    private StartAppActivity start;
    private MainEditActivity edit;
    private Bitmap frame;

    /** The next screen, idling the main looper for ad callbacks and AsyncTask results. */
    static Intent next(Activity activity) throws InterruptedException {
        // Polls up to 200 times with 50 ms sleeps, about 10 s in all, because results from
        // background work only show up after the main looper is idled. If nothing starts, it
        // throws AssertionError.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    /**
     * Start screen, album folder as PermissionRequestListener sets it, MainEditActivity as the
     * feather screen's done opens it; a gallery background whose left half is transparent.
     */
    @Before
    public void compose() throws Exception {
        AlbumActivityTest.clearFileProviderCache();
        start = Robolectric.setupActivity(StartAppActivity.class);
        File ext = Environment.getExternalStorageDirectory();
        // Both statics get the same folder, Pictures/<app name>/ under external storage, and
        // saving is expected to write there.
        StartAppActivity.albumFolderPath = StartAppActivity.imageFolderPath = ext + "/" + Environment.DIRECTORY_PICTURES + "/" + start.getString(R.string.app_name) + "/";
        Bitmap cutout = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Only a 4 by 4 red block at 8..11 is opaque; the rest of the cut-out stays transparent.
        for (int y = 8; y < 12; y++) for (int x = 8; x < 12; x++) cutout.setPixel(x, y, Color.RED);
        AppState.editedBitmap = cutout;
        Uri uri = Uri.fromFile(new File(ext, "picked.jpg"));
        // The editor's data URI names a file the test never writes; the background comes from the
        // gallery result below.
        edit = Robolectric.buildActivity(MainEditActivity.class, new Intent().setData(uri)).setup().get();
        ShadowLooper.idleMainLooper();
        Bitmap bg = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Columns 20 to 39 are blue and columns 0 to 19 stay transparent, so the saved image shows
        // what fills the transparent areas.
        for (int y = 0; y < 20; y++) for (int x = 20; x < 40; x++) bg.setPixel(x, y, Color.BLUE);
        File bgFile = new File(ext, "bg.png");
        try (FileOutputStream out = new FileOutputStream(bgFile)) {
            bg.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.gal1).performClick();
        // The started gallery intent is answered with the background file, as if the user had
        // picked it.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bgFile)));
        ShadowLooper.idleMainLooper();
        View rel = edit.findViewById(R.id.rel);
        frame = Bitmap.createBitmap(rel.getWidth(), rel.getHeight(), Bitmap.Config.ARGB_8888);
        // White is painted first because the test expects transparent parts of the saved JPEG,
        // which has no alpha, to come out white.
        new Canvas(frame).drawColor(Color.WHITE);
        rel.draw(new Canvas(frame));
    }

    /** Done: after the stand-in interstitial, SaveImageTask saves and opens the share screen. */
    private Intent save() throws Exception {
        // clickMenuItem goes through the activity's options menu handling, as a tap on done would.
        shadowOf(edit).clickMenuItem(R.id.menu_done);
        Intent share = next(edit);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        return share;
    }

    @Test
    public void doneSavesFrameAsJpegOnWhite() throws Exception {
        File file = new File(save().getStringExtra("path"));
        assertEquals(new File(StartAppActivity.albumFolderPath), file.getParentFile());
        // The name is eight digits, an underscore, six digits and .jpeg, placed directly in the
        // album folder.
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        // The saved path is also recorded in AppConfig.savedImagePaths.
        assertTrue(AppConfig.savedImagePaths.contains(file.getAbsolutePath()));
        Bitmap saved;
        try (InputStream in = new FileInputStream(file)) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        long diff = 0;
        for (int y = 0; y < frame.getHeight(); y++) for (int x = 0; x < frame.getWidth(); x++) {
            int a = frame.getPixel(x, y), b = saved.getPixel(x, y);
            diff += Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
        }
        // JPEG loses detail, so the summed absolute RGB difference only has to stay below 3 per
        // pixel on average; a 478 by 478 frame allows 685452 in total.
        assertTrue(diff < 3L * frame.getWidth() * frame.getHeight());
        // White where the frame was transparent.
        assertEquals(Color.WHITE, saved.getPixel(5, 5) | 0x030303);
    }

    @Test
    public void shareShowsSavedPicture() throws Exception {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, save()).setup().get();
        ShadowLooper.idleMainLooper();
        // The share screen shows the very Bitmap object held in AppState.editedBitmap, while
        // share.bitmap has the frame's size.
        assertSame(AppState.editedBitmap, ((BitmapDrawable) share.imageView.getDrawable()).getBitmap());
        assertEquals(frame.getWidth(), share.bitmap.getWidth());
        assertEquals(frame.getHeight(), share.bitmap.getHeight());
    }

    @Test
    public void shareButtonsSendFileToThatAppOrSayMissing() throws Exception {
        Intent intent = save();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        ShadowPackageManager pm = shadowOf(share.getPackageManager());
        pm.addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(whatsapp, filter);
        // With activity checking on, Robolectric only lets through starts that resolve to a
        // registered activity, so the second button finds no target and must fall back to its
        // toast.
        shadowOf(share.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the app's FileProvider authority, which is the package name
        // plus ".provider".
        assertEquals(share.getPackageName() + ".provider", stream.getAuthority());
        // The provider serves the saved file (left open: closing needs java.io opened to the test run).
        assertEquals(new File(intent.getStringExtra("path")).length(), share.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
        share.findViewById(R.id.iv_instagram).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        // Checking is turned off again so the chooser can start without a resolving activity.
        shadowOf(share.getApplication()).checkActivities(false);
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser's inner intent carries the same content URI both as data and as
        // EXTRA_STREAM.
        assertEquals(stream, target.getData());
        assertEquals(stream, target.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void failedSaveStaysWithToast() throws Exception {
        // A plain file is put where the album folder should be, so nothing can be created beneath
        // it and saving fails.
        File notFolder = new File(Environment.getExternalStorageDirectory(), "file");
        notFolder.createNewFile();
        StartAppActivity.albumFolderPath = notFolder + "/";
        shadowOf(edit).clickMenuItem(R.id.menu_done);
        // waitFor polls until the save work reports back with a toast.
        AlbumActivityTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(edit.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        // No share screen starts, and the editor stays open.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void backOpensAlbumListingPictureAndFinishesStart() throws Exception {
        Intent intent = save();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Back on the share screen finishes both it and the start screen, and opens AlbumActivity.
        share.onBackPressed();
        assertTrue(start.isFinishing());
        assertTrue(share.isFinishing());
        Intent album = shadowOf(share).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        Robolectric.buildActivity(AlbumActivity.class, album).setup();
        // The album loads its list on its own, so the test waits until AlbumActivity.images has
        // entries; the saved picture is expected first.
        AlbumActivityTest.waitFor(() -> !AlbumActivity.images.isEmpty());
        assertEquals(new File(intent.getStringExtra("path")).getAbsolutePath(), AlbumActivity.images.get(0).getPath());
    }
}
