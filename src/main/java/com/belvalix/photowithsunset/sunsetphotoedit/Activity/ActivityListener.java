package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

// SKELETON: compile-only, to be written for real.
class ActivityListener implements Runnable {
    ActivityListener(EraserActivity activity) {
    }

    @Override
    public void run() {
    }
}
