/*
 * Runnable with an empty run. It is posted to the UI thread when the eraser panel's visibility is
 * reset, so that event changes nothing.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

class EraserEmptyTask implements Runnable {
    final EraserProgressListener owner;

    EraserEmptyTask(EraserProgressListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
