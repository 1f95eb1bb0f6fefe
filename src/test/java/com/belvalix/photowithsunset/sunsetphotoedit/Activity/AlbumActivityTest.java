/*
 * Robolectric tests of the album screen. Each test writes three JPEG squares and a PNG into the
 * pictures folder that setUp points StartAppActivity at, opens AlbumActivity and waits on the main
 * looper for its adapter. It then drives the grid, the selection menu and the preview through
 * clicks. The helpers share state: openAlbum stores the controller that resume later pauses and
 * resumes. writePictures fills files in ascending name order while the album lists them
 * descending, so grid position i holds files[2 - i]. Static state in StartAppActivity, AppConfig
 * and the FileProvider cache is reset before every test.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.ImageView;

import com.belvalix.photowithsunset.sunsetphotoedit.AppConfig;
import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.StartAppActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    /**
     * Folder the album reads; writePictures creates it and fills it.
     */
    File dir;
    /**
     * Filled by writePictures, slot i holding the square in colors[i]; null until then.
     */
    File[] files = new File[3];
    int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Set by openAlbum; resume uses it, so openAlbum must run first.
     */
    ActivityController<AlbumActivity> controller;

    @Before
    public void setUp() throws Exception {
        // As PermissionRequestListener sets them.
        dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/Sunset Photo Editor/");
        // Both static paths get a trailing slash, the exact form the first test expects the start
        // screen to set again.
        StartAppActivity.imageFolderPath = StartAppActivity.albumFolderPath = dir + "/";
        // Cleared so each test starts unflagged; tests that expect a rescan on resume set it to
        // true themselves.
        AppConfig.albumChanged = false;
        clearFileProviderCache();
    }

    /** FileProvider caches its roots statically; each test has its own storage dir. */
    static void clearFileProviderCache() throws Exception {
        // Reads the private static field by name; if the support library names it differently,
        // getDeclaredField throws NoSuchFieldException and every test fails in setUp.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Squares of colors[i] on white, names ascending; and a PNG, which is no album picture. */
    void writePictures() throws Exception {
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            // Each picture is a 60x60 white bitmap with a 40x40 square from 10 to 50 in colors[i],
            // so the centre pixel at (30, 30) carries the colour the grid test checks.
            Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.WHITE);
            Paint p = new Paint();
            p.setColor(colors[i]);
            new Canvas(b).drawRect(10, 10, 50, 50, p);
            // Names differ only in the digit i, so ascending i is ascending name order, and the
            // album, listing names descending, shows index 2 at position 0.
            files[i] = new File(dir, "2024010" + i + "_120000.jpeg");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        // An empty non-JPEG file the album must skip, so the grid holds three items, not four.
        new File(dir, "x.png").createNewFile();
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, which gives a
     * background load about five seconds; the final idle runs any result posted during the last
     * sleep before the assertion fails on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    AlbumActivity openAlbum() throws Exception {
        controller = Robolectric.buildActivity(AlbumActivity.class).setup();
        // setup() returns before the background load has set adapter, hence the wait.
        waitFor(() -> controller.get().adapter != null);
        return controller.get();
    }

    void resume(AlbumActivity album) throws Exception {
        // Clearing adapter first makes the wait below block until the resumed activity sets a
        // fresh one, instead of passing at once on the old adapter.
        album.adapter = null;
        controller.pause().resume();
        waitFor(() -> album.adapter != null);
    }

    View cell(AlbumActivity album, int position) {
        // Idling 20 ms lets the RecyclerView lay out; findViewHolderForAdapterPosition returns
        // null for a position not yet bound, and reading itemView would then throw
        // NullPointerException.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        return ((RecyclerView) album.findViewById(R.id.gvCreationtList)).findViewHolderForAdapterPosition(position).itemView;
    }

    void tap(AlbumActivity album, int position, boolean longPress) {
        if (longPress) cell(album, position).performLongClick();
        else cell(album, position).performClick();
        // Runs what the click posted, such as menu changes, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void myAlbumButtonOpensAlbumAfterPermissionAndInterstitial() {
        // All three permissions are granted up front so the click goes on to open the album
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // Cleared so the assertion below proves the click itself sets the folder path again.
        StartAppActivity.imageFolderPath = null;
        StartAppActivity start = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        start.findViewById(R.id.dMyAlbum).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AlbumActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals(dir + "/", StartAppActivity.imageFolderPath);
        assertTrue(start.isFinishing());
    }

    @Test
    public void listsJpegsDescendingInThreeColumnsOrTheEmptyPicture() throws Exception {
        AlbumActivity album = openAlbum();
        // No pictures exist yet, so the first load shows the empty picture and hides the grid.
        assertEquals(View.VISIBLE, album.findViewById(R.id.imgNoImg).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.gvCreationtList).getVisibility());

        java.util.List<?> shownList = AlbumActivity.images;
        writePictures();
        // Set as an edit elsewhere would set it, so that resume rescans the folder.
        AppConfig.albumChanged = true;
        resume(album);
        assertTrue(shownList.isEmpty()); // the reload fills a new list, not the one the grid showed
        assertEquals(View.GONE, album.findViewById(R.id.imgNoImg).getVisibility());
        RecyclerView grid = album.findViewById(R.id.gvCreationtList);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, album.adapter.getItemCount());
        for (int i = 0; i < 3; i++) {
            // Position i shows files[2 - i]: position 0 is the last one written, the blue square.
            assertEquals(files[2 - i].getPath(), AlbumActivity.images.get(i).getPath());
            Bitmap shown = ((BitmapDrawable) ((ImageView) cell(album, i).findViewById(R.id.imgAlbumItem)).getDrawable()).getBitmap();
            int c = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // JPEG shifts channels slightly, so only the top bit of each channel is compared: red
            // 0xFFFF0000 masks to 0x800000, and a decoded centre such as 0xFFFE0101 masks to the
            // same.
            assertEquals(colors[2 - i] & 0x808080, c & 0x808080);
        }
    }

    @Test
    public void longPressSelectsTapsToggleDeselectingAllOrBackLeavesMode() throws Exception {
        writePictures();
        AlbumActivity album = openAlbum();
        // Outside selection mode the share and delete actions are hidden.
        assertFalse(album.shareItem.isVisible());
        tap(album, 0, true);
        assertTrue(album.selectionMode && album.shareItem.isVisible() && album.deleteItem.isVisible());
        assertEquals(View.VISIBLE, cell(album, 0).findViewById(R.id.viewSelected).getVisibility());
        // In selection mode a tap toggles: position 1 is added, then position 0 removed, leaving
        // one selected and starting no preview.
        tap(album, 1, false);
        tap(album, 0, false);
        assertEquals(View.GONE, cell(album, 0).findViewById(R.id.viewSelected).getVisibility());
        assertEquals(1, AlbumActivity.selectedImages.size());
        assertNull(shadowOf(album).getNextStartedActivity());
        // Deselecting the last selected item leaves selection mode and hides the actions again.
        tap(album, 1, false);
        assertFalse(album.selectionMode || album.shareItem.isVisible());

        tap(album, 2, true);
        // The first back only leaves selection mode and clears the selection; the second starts
        // StartAppActivity and finishes.
        album.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowLooper.idleMainLooper();
        assertFalse(album.selectionMode || album.isFinishing() || AlbumActivity.images.get(2).isSelected());
        album.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(StartAppActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        assertTrue(album.isFinishing());
    }

    @Test
    public void shareSendsTheSelectedAndDeleteAsksFirst() throws Exception {
        writePictures();
        AlbumActivity album = openAlbum();
        tap(album, 0, true);
        tap(album, 2, false);
        // Positions 0 and 2 hold files[2] and files[0], so the shared content URIs come in grid
        // order.
        shadowOf(album).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        java.util.List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        assertEquals(files[2].getName(), uris.get(0).getLastPathSegment());
        assertEquals(files[0].getName(), uris.get(1).getLastPathSegment());

        // The negative button runs first and must delete nothing, which the check at the top of
        // the next round proves; the positive button then deletes both selected files.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertTrue(files[0].exists() && files[2].exists() && album.adapter.getItemCount() == 3);
            shadowOf(album).clickMenuItem(R.id.action_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The end of selection mode marks the finished delete, so the files and grid are checked
        // only after it.
        waitFor(() -> !album.selectionMode);
        assertFalse(files[0].exists() || files[2].exists() || album.shareItem.isVisible());
        assertEquals(1, album.adapter.getItemCount());
        assertEquals(files[1].getPath(), AlbumActivity.images.get(0).getPath());
    }

    @Test
    public void tapOpensPreviewThatPagesSharesAndDeletesTheShownPicture() throws Exception {
        writePictures();
        AlbumActivity album = openAlbum();
        tap(album, 1, false);
        // The preview is built from the intent the album started, so it opens on the tapped
        // position.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        android.support.v4.view.ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // Page 2 shows files[0], the lowest name; share and delete below act on that page.
        pager.setCurrentItem(2);
        assertEquals(2, preview.currentPosition);

        shadowOf(preview).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(files[0].getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // Deleting the last page moves to page 1, which now shows files[1]; deleting that leaves
        // one page, and deleting the final picture closes the preview.
        shadowOf(preview).clickMenuItem(R.id.action_delete);
        assertFalse(files[0].exists());
        assertTrue(AppConfig.albumChanged);
        assertEquals(1, preview.currentPosition);
        shadowOf(preview).clickMenuItem(R.id.action_delete);
        assertFalse(files[1].exists() || preview.isFinishing());
        shadowOf(preview).clickMenuItem(R.id.action_delete);
        assertTrue(preview.isFinishing() && !files[2].exists());

        // The albumChanged flag set by the preview's delete makes this resume rescan and find no
        // JPEG left.
        resume(album);
        assertEquals(View.VISIBLE, album.findViewById(R.id.imgNoImg).getVisibility());
    }
}
