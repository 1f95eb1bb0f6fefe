/*
 * Checks the start screen as the launcher opens it: its buttons and ad views, the permission flow,
 * the snackbars shown on refusal, what each button starts and the exit sheet on back. Setup
 * resolves the single launcher activity from the manifest instead of naming the class, so the test
 * fails if that entry moves or a second one appears. Permission tests call checkPermissions with a
 * recording PermissionCallback. outcomes collects "granted", "denied" or "permanently" in call
 * order, and the assertions compare it as a list.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalix.photowithsunset.sunsetphotoedit.base.PermissionCallback;
import com.facebook.ads.AudienceNetworkAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * The three permissions the buttons ask for, in the order used by requests and result arrays.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private StartAppActivity activity;
    private final List<String> outcomes = new ArrayList<>();
    private final PermissionCallback recorder = new PermissionCallback() {
        public void onPermissionGranted() { outcomes.add("granted"); }
        public void onPermissionDenied() { outcomes.add("denied"); }
        public void onPermissionPermanentlyDenied() { outcomes.add("permanently"); }
    };

    @Before
    public void startTheAppAsTheLauncherDoes() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Querying ACTION_MAIN with CATEGORY_LAUNCHER inside the app's own package finds what a
        // launcher would open, and exactly one match is required.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        launch.setClassName(found.get(0).activityInfo.packageName, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The class is loaded by its resolved name and the instance is cast to StartAppActivity,
        // so the launcher entry must be that class.
        activity = (StartAppActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(android.app.Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Also the README's start command: saves a picture of the start window and prints its path. */
    @Test
    public void appStartsWithButtonsAndNativeAd() throws Exception {
        for (int id : new int[]{R.id.dStartCamera, R.id.dStartGallery, R.id.dMyAlbum, R.id.dRate}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // The ad SDK must be initialised, the banner view hidden and the native ad container
        // holding one view.
        assertTrue(AudienceNetworkAds.isInitialized(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());

        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The picture is written to target/start-screen.png relative to the working directory, and
        // its absolute path is printed so it can be found after the run.
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen picture: " + file);
    }

    @Test
    public void permissionsHeldAreGrantedAtOnceElseAsked() {
        // Without grants no callback fires; instead, all three permissions are requested in one
        // call.
        activity.checkPermissions(PERMISSIONS, recorder);
        assertEquals(List.of(), outcomes);
        assertEquals(List.of(PERMISSIONS), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // Once granted, the same call reports granted at once without asking.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.checkPermissions(PERMISSIONS, recorder);
        assertEquals(List.of("granted"), outcomes);
    }

    @Test
    public void permissionAnswersReachTheRightCallback() {
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // All granted gives "granted". A denial with no rationale to show counts as permanent,
        // while the same denial with a rationale pending counts as plain "denied".
        answer(new int[]{granted, granted, granted});
        answer(new int[]{granted, denied, granted});
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        answer(new int[]{granted, denied, granted});
        assertEquals(List.of("granted", "permanently", "denied"), outcomes);
    }

    /** Each answer goes to a fresh screen: an activity takes one permission request at a time. */
    private void answer(int[] results) {
        // A fresh activity is used for each answer, and setupActivity takes it through resume
        // before it asks.
        StartAppActivity activity = Robolectric.setupActivity(StartAppActivity.class);
        activity.checkPermissions(PERMISSIONS, recorder);
        // The request code is read from the shadow so the result matches the request the activity
        // made.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, PERMISSIONS, results);
    }

    @Test
    public void refusalSnackbarsAskAgainOrOpenSettings() {
        View camera = activity.findViewById(R.id.dStartCamera);
        // The listener is built directly, with the camera button as the view its snackbars attach
        // to.
        PermissionRequestListener listener = new PermissionRequestListener(activity, camera);
        listener.onPermissionDenied();
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(activity.getWindow().getDecorView(), "Allow Permission First !"));
        // The "Allow" action asks for the permissions again, which shows up as a new recorded
        // request.
        findText(activity.getWindow().getDecorView(), "Allow").performClick();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());

        listener.onPermissionPermanentlyDenied();
        ShadowLooper.idleMainLooper();
        // The "Setting" action opens the application details settings for this package's
        // "package:" URI.
        findText(activity.getWindow().getDecorView(), "Setting").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void grantedButtonsDoTheirOwnAction() {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.findViewById(R.id.dStartGallery).performClick();
        // The gallery and camera buttons start activities for result with codes 907 and 906, and
        // by then the album folder path has been set to Pictures/<app name>/.
        assertEquals(907, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.findViewById(R.id.dStartCamera).performClick();
        assertEquals(906, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertTrue(StartAppActivity.albumFolderPath.endsWith("/Pictures/" + activity.getString(R.string.app_name) + "/"));
        activity.findViewById(R.id.dRate).performClick();
        // Only the short class name is compared, after the regex strips any package prefix.
        assertEquals("BgActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void backOpensExitSheetWhoseButtonsCloseOrFinish() {
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back shows a dialog that carries its own native ad.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(1, ((ViewGroup) sheet.findViewById(R.id.native_ad_container)).getChildCount());
        sheet.findViewById(R.id.no).performClick();
        assertFalse(sheet.isShowing());

        activity.onBackPressed();
        sheet = ShadowDialog.getLatestDialog();
        // The album button on the sheet only dismisses it: nothing starts and the screen stays
        // open.
        sheet.findViewById(R.id.dMyAlbum).performClick();
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The yes button finishes the start screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.c_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    private static View findText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search goes depth first through the children in order and returns the first
            // match, so a label repeated in two views gives the earlier one.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
