/* Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        // Ignores the ad and draws nothing; the SDK's view shows an options icon.
        super(context);
        // A small fixed square, as the real badge is, so wrap_content parents don't stretch it.
        int size = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }
}
