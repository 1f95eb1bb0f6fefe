package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;
import android.widget.TextView;

// SKELETON: compile-only, to be written for real.
class AlignToggleListener implements View.OnClickListener {
    AlignToggleListener(MainEditActivity activity, TextView label) {
    }

    @Override
    public void onClick(View view) {
    }
}
