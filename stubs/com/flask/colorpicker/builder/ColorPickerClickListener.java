/* Stand-in for the colour picker library (not served), written from the app's calls. */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Told of the chosen colour when the positive button is pressed. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
