package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import b.b.a.g;

class MainEditProgressListener implements g {
    final MainEditActivity activity;

    MainEditProgressListener(MainEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress values are accepted and ignored.
     */
    @Override
    public void a(int progress) {
    }
}
