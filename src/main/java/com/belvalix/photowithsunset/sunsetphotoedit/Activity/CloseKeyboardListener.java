package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;
import android.widget.TextView;

// SKELETON: compile-only, to be written for real.
class CloseKeyboardListener implements View.OnClickListener {
    CloseKeyboardListener(MainEditActivity activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
