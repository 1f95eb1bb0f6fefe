package com.belvalix.photowithsunset.sunsetphotoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @Test
    public void startShowsButtonsAndFillsNativeAd() {
        StartAppActivity activity = Robolectric.setupActivity(StartAppActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dStartCamera).getVisibility());
        assertTrue(AudienceNetworkAds.isInitialized(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
    }
}
