package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

// SKELETON: compile-only, to be written for real.
class ColorPickListener implements AdapterView.OnItemClickListener {
    ColorPickListener(MainEditActivity activity, TextView label) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
