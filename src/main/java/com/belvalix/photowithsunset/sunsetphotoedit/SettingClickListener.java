/*
 * Snackbar action that takes the StartAppActivity from its PermissionRequestListener and opens the
 * system app-details screen for this package, where permissions can be changed by hand.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Snackbar "Setting" action: opens this app's details screen in the system settings.
 */
class SettingClickListener implements View.OnClickListener {
    final PermissionRequestListener requestListener;

    SettingClickListener(PermissionRequestListener permissionRequestListener) {
        this.requestListener = permissionRequestListener;
    }

    @Override
    public void onClick(View view) {
        StartAppActivity activity = this.requestListener.activity;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
