/* Stand-in for the colour picker library (not served), written from the app's calls under the names they use. */
package b.b.a.a;

import android.content.DialogInterface;

/** Told of the chosen colour when the positive button is pressed. */
public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
