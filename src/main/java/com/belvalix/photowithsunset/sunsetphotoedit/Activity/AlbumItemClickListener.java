/*
 * Touch handler for the album grid that keeps three pieces of state in step: each item's selected
 * flag, the static selectedImages list and the activity's hasSelection flag. A long press turns
 * selection mode on and toggles the pressed item. While selection mode is on, a plain tap also
 * toggles; outside it, a tap opens the preview. When the last item is deselected, the activity
 * leaves selection mode and clears hasSelection; otherwise enterSelectionMode is called again
 * after every toggle.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.util.Log;
import android.view.View;

import com.belvalix.photowithsunset.sunsetphotoedit.adapter.ItemTouchCallback;

class AlbumItemClickListener implements ItemTouchCallback {
    final AlbumActivity activity;

    AlbumItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Recorded on the activity on every tap, whether the tap toggles an item or opens the
        // preview.
        activity.position = position;
        Log.i("TAG", "islongclick " + activity.hasSelection);
        if (activity.hasSelection) {
            Log.i("TAG", "on item : islongclick " + AlbumActivity.images.get(position).isSelected());
            if (AlbumActivity.images.get(position).isSelected()) {
                AlbumActivity.images.get(position).setSelected(false);
                activity.adapter.notifyDataSetChanged();
                AlbumActivity.selectedImages.remove(AlbumActivity.images.get(position));
                // Emptying the selection ends selection mode, so the next plain tap opens a
                // preview instead of selecting.
                if (AlbumActivity.selectedImages.isEmpty()) {
                    activity.exitSelectionMode();
                    activity.hasSelection = false;
                    return;
                }
                activity.enterSelectionMode();
                return;
            }
            AlbumActivity.images.get(position).setSelected(true);
            activity.adapter.notifyDataSetChanged();
            AlbumActivity.selectedImages.add(AlbumActivity.images.get(position));
            activity.enterSelectionMode();
            return;
        }
        // Reached only outside selection mode; actionType is set to 101 before openPreview runs.
        activity.actionType = 101;
        activity.openPreview();
    }

    /**
     * Sets hasSelection first, so a long press always enters selection mode, even if it then
     * empties the selection and clears the flag again.
     */
    @Override
    public void onItemLongClick(View v, int position) {
        activity.hasSelection = true;
        if (AlbumActivity.images.get(position).isSelected()) {
            AlbumActivity.images.get(position).setSelected(false);
            activity.adapter.notifyDataSetChanged();
            AlbumActivity.selectedImages.remove(AlbumActivity.images.get(position));
            if (AlbumActivity.selectedImages.isEmpty()) {
                activity.exitSelectionMode();
                activity.hasSelection = false;
                return;
            }
        } else {
            AlbumActivity.images.get(position).setSelected(true);
            activity.adapter.notifyDataSetChanged();
            AlbumActivity.selectedImages.add(AlbumActivity.images.get(position));
        }
        activity.enterSelectionMode();
    }
}
