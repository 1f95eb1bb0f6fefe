/*
 * Reports a tap on a list cell together with its adapter position.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.adapter;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int position);
}
