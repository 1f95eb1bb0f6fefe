/*
 * Snackbar action after a denied permission request: clicking it asks the activity for the same
 * permission list again, passing a callback whose outcomes do nothing.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import android.view.View;

class RetryPermissionClickListener implements View.OnClickListener {
    final PermissionRequestListener requestListener;

    RetryPermissionClickListener(PermissionRequestListener permissionRequestListener) {
        this.requestListener = permissionRequestListener;
    }

    @Override
    public void onClick(View view) {
        StartAppActivity activity = this.requestListener.activity;
        activity.checkPermissions(activity.requiredPermissions, new EmptyPermissionCallback(this));
    }
}
