/* Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): only the members the app calls. */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
