/*
 * Permission callback whose three outcomes all do nothing; RetryPermissionClickListener passes it
 * when asking for permissions again, so the retry's result starts no further action.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import com.belvalix.photowithsunset.sunsetphotoedit.base.PermissionCallback;

class EmptyPermissionCallback implements PermissionCallback {
    final RetryPermissionClickListener retryListener;

    EmptyPermissionCallback(RetryPermissionClickListener retryPermissionClickListener) {
        this.retryListener = retryPermissionClickListener;
    }

    @Override
    public void onPermissionDenied() {
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionPermanentlyDenied() {
    }
}
