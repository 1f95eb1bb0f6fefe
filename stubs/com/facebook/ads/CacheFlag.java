/* Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): only the members the app calls. */
package com.facebook.ads;

public enum CacheFlag {
    NONE, ICON, IMAGE, VIDEO
}
