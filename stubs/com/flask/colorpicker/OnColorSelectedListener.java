/* Stand-in for the colour picker library (not served), written from the app's calls. */
package com.flask.colorpicker;

/** Told of each colour the user taps. */
public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
