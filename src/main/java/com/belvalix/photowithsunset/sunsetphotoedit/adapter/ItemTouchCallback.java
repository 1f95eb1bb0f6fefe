/*
 * Reports taps and long presses on a list cell, with its position.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.adapter;

import android.view.View;

public interface ItemTouchCallback {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
