/*
 * Forwards a tap in the background list to BgActivity.showShareDialog with the item's position
 * unchanged; the view and id arguments are ignored.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.view.View;
import android.widget.AdapterView;

class BgItemClickListener implements AdapterView.OnItemClickListener {
    final BgActivity activity;

    BgItemClickListener(BgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.showShareDialog(position);
    }
}
