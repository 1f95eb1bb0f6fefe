package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;
import android.widget.TextView;

// SKELETON: compile-only, to be written for real.
class ShareClickListener implements View.OnClickListener {
    ShareClickListener(BgActivity activity, int position) {
    }

    @Override
    public void onClick(View view) {
    }
}
