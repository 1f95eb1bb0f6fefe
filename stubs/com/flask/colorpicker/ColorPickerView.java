/* Stand-in for the colour picker library (not served), written from the app's calls under the names they use. */
package com.flask.colorpicker;

/**
 * A plain class, though the library's is a View.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
