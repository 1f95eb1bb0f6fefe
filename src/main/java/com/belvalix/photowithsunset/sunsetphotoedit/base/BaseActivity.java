/*
 * Base activity that asks for runtime permissions and hands out one AdHelper per activity, created
 * when first needed. checkPermissions either answers at once or stores the callback and starts a
 * request. onRequestPermissionsResult then sorts the answer into granted, denied, or denied with
 * no way to ask again, and clears the stored callback.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.base;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for runtime permissions and hands the outcome to a PermissionCallback.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Identifies this class's own requests in the result.
     */
    private static final int PERMISSION_REQUEST = 1001;
    private PermissionCallback permissionCallback;
    private AdHelper adHelper;

    public AdHelper getAdHelper() {
        if (adHelper == null) {
            adHelper = new AdHelper(this);
        }
        return adHelper;
    }

    /**
     * Calls onPermissionGranted at once when every permission is held; otherwise asks for them and
     * answers in onRequestPermissionsResult.
     */
    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The callback is stored only when a request is really sent; only one pending
                // callback is kept at a time.
                permissionCallback = callback;
                // Asks for the whole array, including permissions already held.
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
                return;
            }
        }
        callback.onPermissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallback;
        // Empty results mean the request was interrupted: no answer yet.
        if (requestCode != PERMISSION_REQUEST || callback == null || grantResults.length == 0) {
            return;
        }
        // Cleared before the callback runs, so each request is answered once.
        permissionCallback = null;
        boolean canAskAgain = false;
        boolean allGranted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // shouldShowRequestPermissionRationale is false once the user chose not to be
                // asked again. If two permissions are refused and either one can still be asked,
                // the result is denied rather than permanently denied.
                canAskAgain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (allGranted) {
            callback.onPermissionGranted();
        } else if (canAskAgain) {
            callback.onPermissionDenied();
        } else {
            callback.onPermissionPermanentlyDenied();
        }
    }
}
