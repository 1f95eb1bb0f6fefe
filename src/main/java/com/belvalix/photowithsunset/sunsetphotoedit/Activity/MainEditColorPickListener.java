/*
 * Applies the color chosen in the picker as the background of the activity's rel layout and
 * stretches rel to fill its parent. It then clears the image view's bitmap so the plain color
 * shows in place of the previous image; the colors array is ignored.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.flask.colorpicker.builder.ColorPickerClickListener;

class MainEditColorPickListener implements ColorPickerClickListener {
    final MainEditActivity activity;

    MainEditColorPickListener(MainEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] colors) {
        activity.rel.setBackgroundColor(color);
        activity.rel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        activity.image.setImageBitmap(null);
    }
}
