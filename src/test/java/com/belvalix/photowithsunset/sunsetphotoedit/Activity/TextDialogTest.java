/*
 * Exercises the text dialog of MainEditActivity: opening it, switching between the keyboard, font
 * and colour panels, and adding text stickers. Tests reach the dialog and its widgets through
 * fields on the activity: dialog, textEntered, fontListLayout, colorListLayout and keyboard.
 * addText() runs the whole flow of typing, choosing, pressing done and deselecting, then draws the
 * new sticker view into a bitmap.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextDialogTest {
    MainEditActivity a;

    /** As the feather screen opens the editor: a cut-out in AppState, the source URI as data. */
    @Before
    public void open() {
        AppState.editedBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        AppState.editedBitmap.eraseColor(Color.BLUE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainEditActivity.class)
                .setData(Uri.fromFile(new File("src.png")));
        a = Robolectric.buildActivity(MainEditActivity.class, intent).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static Bitmap picture(View v) {
        idle();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    ShadowInputMethodManager keyboard() {
        // The shadow of the activity's input method manager reports whether the soft keyboard
        // counts as visible.
        return shadowOf(a.keyboard);
    }

    void click(int id) {
        a.dialog.findViewById(id).performClick();
    }

    void pick(int gridId, int position) {
        ((GridView) a.dialog.findViewById(gridId)).performItemClick(null, position, position);
    }

    /** Writes text, makes the choices, presses done; returns the picture of the new sticker, deselected. */
    Bitmap addText(String text, Runnable choices) {
        a.findViewById(R.id.imgText).performClick();
        idle();
        a.textEntered.setText(text);
        choices.run();
        click(R.id.iv_done);
        // Clicking the frame clears the selection, so the sticker's selection frame is left out of
        // the picture.
        a.rel.performClick();
        return picture(a.stickerViews.get(a.stickerViews.size() - 1));
    }

    @Test
    public void textButtonOpensDialogWithKeyboardAndButtonsSwitchPanels() {
        a.findViewById(R.id.imgText).performClick();
        idle();
        assertTrue(a.dialog.isShowing());
        // The dialog opens with the keyboard up. The font and colour buttons hide the keyboard and
        // show their own panel, and the keyboard button hides the colour panel and brings the
        // keyboard back.
        assertTrue(keyboard().isSoftInputVisible());
        click(R.id.iv_fontstyle);
        assertFalse(keyboard().isSoftInputVisible());
        assertEquals(View.VISIBLE, a.fontListLayout.getVisibility());
        click(R.id.iv_color);
        assertFalse(keyboard().isSoftInputVisible());
        assertEquals(View.GONE, a.fontListLayout.getVisibility());
        assertEquals(View.VISIBLE, a.colorListLayout.getVisibility());
        click(R.id.iv_keyboard);
        assertTrue(keyboard().isSoftInputVisible());
        assertEquals(View.GONE, a.colorListLayout.getVisibility());
    }

    @Test
    public void doneAddsTextStickerInChosenColourAlignmentAndFont() {
        // Palette entry 6 is taken from buildColorPalette, so the expected colour matches what the
        // grid offers at that position.
        int green = (Integer) MainEditActivity.buildColorPalette().get(6);
        Bitmap left = addText("A\nWWW", () -> pick(R.id.gvcolorlist, 6));
        assertFalse(a.dialog.isShowing());
        assertFalse(keyboard().isSoftInputVisible());
        assertEquals(1, a.stickerViews.size());
        Bitmap frame = picture(a.rel);
        int greens = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                greens += frame.getPixel(x, y) == green ? 1 : 0;
            }
        }
        // A count of more than 50 exact matches shows that the text was drawn in the picked
        // colour, without depending on where any single glyph pixel lands.
        assertTrue(greens > 50);

        // Lines of one and three letters make alignment change where the short line sits, so left
        // and centred pictures must differ.
        Bitmap centred = addText("A\nWWW", () -> click(R.id.iv_gravity));
        assertFalse(left.sameAs(centred));
        Bitmap otherFont = addText("A\nWWW", () -> pick(R.id.gvfontlist, 10));
        assertFalse(centred.sameAs(otherFont));
        assertEquals(3, a.stickerViews.size());
    }

    @Test
    public void emptyTextAddsNoSticker() {
        // Pressing done with nothing typed closes the dialog and adds no sticker.
        a.findViewById(R.id.imgText).performClick();
        idle();
        click(R.id.iv_done);
        assertTrue(a.stickerViews.isEmpty());
        assertFalse(a.dialog.isShowing());
    }
}
