/*
 * Receives the outcome of a permission check from BaseActivity; exactly one method is called per
 * completed check.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.base;

public interface PermissionCallback {
    void onPermissionGranted();

    /** Refused, and the user can still be asked again. */
    void onPermissionDenied();

    /** Refused, and the system will not ask the user again. */
    void onPermissionPermanentlyDenied();
}
