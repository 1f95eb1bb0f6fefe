package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;
import android.widget.TextView;

// SKELETON: compile-only, to be written for real.
class SetAsClickListener implements View.OnClickListener {
    SetAsClickListener(BgActivity activity, int position) {
    }

    @Override
    public void onClick(View view) {
    }
}
