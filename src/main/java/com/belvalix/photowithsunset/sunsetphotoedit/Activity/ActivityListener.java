/*
 * Posted as a delayed task by EraserActivity. It stores the intent's data URI in the activity's
 * imageUri field, then passes that same value to loadImage.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

/**
 * Run by setupView one second after start when not coming back with isFromMain: loads the picture
 * the intent carries.
 */
class ActivityListener implements Runnable {
    final EraserActivity activity;

    ActivityListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageUri = activity.getIntent().getData();
        activity.loadImage(activity.imageUri);
    }
}
