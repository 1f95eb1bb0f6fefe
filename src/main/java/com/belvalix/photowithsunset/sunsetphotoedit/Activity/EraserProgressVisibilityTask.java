/*
 * UI-thread runnable that maps a visibility code onto the main seek container. A code of 0 hides
 * it with GONE, 1 shows it, and any other value leaves it unchanged.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;

class EraserProgressVisibilityTask implements Runnable {
    final EraserProgressListener owner;
    final int visibilityState;

    EraserProgressVisibilityTask(EraserProgressListener owner, int n) {
        this.owner = owner;
        this.visibilityState = n;
    }

    @Override
    public void run() {
        if (this.visibilityState == 0) {
            // GONE, unlike INVISIBLE, also gives up the container's layout space.
            this.owner.activity.mainSeekContainer.setVisibility(View.GONE);
        }
        if (this.visibilityState == 1) {
            this.owner.activity.mainSeekContainer.setVisibility(View.VISIBLE);
        }
    }
}
