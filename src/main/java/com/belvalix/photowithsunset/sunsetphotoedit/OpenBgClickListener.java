/*
 * Click handler that StartAppActivity attaches to the dRate view; it opens BgActivity on top of
 * the start screen without finishing it.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import android.content.Intent;
import android.view.View;

import com.belvalix.photowithsunset.sunsetphotoedit.Activity.BgActivity;

class OpenBgClickListener implements View.OnClickListener {
    final StartAppActivity activity;

    OpenBgClickListener(StartAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, BgActivity.class));
    }
}
