/* Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): only the members the app calls. */
package com.facebook.ads;

import android.content.Context;

/** Starting the network only records that it was started. */
public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // Only sets a flag; the SDK's initialize starts the network itself.
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
