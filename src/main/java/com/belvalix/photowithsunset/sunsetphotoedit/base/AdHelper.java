/*
 * Starts the Audience Network ads SDK, passing the application context rather than the activity.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.base;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the ad network for the app.
 */
public class AdHelper {
    private final Context context;

    AdHelper(Context context) {
        this.context = context;
    }

    public void init() {
        AudienceNetworkAds.initialize(context.getApplicationContext());
    }
}
