package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;
import android.widget.TextView;

// SKELETON: compile-only, to be written for real.
class RedoClickListener implements View.OnClickListener {
    RedoClickListener(EraserActivity activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
