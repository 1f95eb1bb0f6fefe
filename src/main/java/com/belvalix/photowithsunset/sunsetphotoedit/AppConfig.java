/*
 * Holds static tables of drawable resource ids plus two pieces of mutable shared state: the
 * saved-path list and the album-changed flag. backgrounds and stickers refer to the same arrays as
 * their resource tables, so an index is valid in both. Because the arrays are shared rather than
 * copied, a change to an element shows through both names.
 */
package com.belvalix.photowithsunset.sunsetphotoedit;

import java.io.File;
import java.util.ArrayList;

/**
 * The bundled pictures, and what the screens share about saved files.
 */
public class AppConfig {
    public static final int[] backgroundResources = {
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15,
            R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20,
            R.drawable.bg21, R.drawable.bg22, R.drawable.bg23, R.drawable.bg24, R.drawable.bg25};
    /**
     * Thumbnails of the background strip, in the order of backgroundResources.
     */
    public static final int[] backgrounds = backgroundResources;
    public static final int[] stickerResources = {
            R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4};
    /**
     * Thumbnails of the sticker strip, in the order of stickerResources.
     */
    public static final int[] stickers = stickerResources;
    public static final int[] wallpapers = {
            R.drawable.wp1, R.drawable.wp2, R.drawable.wp3, R.drawable.wp4, R.drawable.wp5, R.drawable.wp6};
    /**
     * Paths of the pictures saved since the app started.
     */
    public static final ArrayList<String> savedImagePaths = new ArrayList<>();
    /**
     * Set when a picture is deleted outside the album screen, so the album reloads on resume.
     */
    public static boolean albumChanged = false;

    /**
     * The path is dropped only if the delete succeeded, and only when the stored string equals the
     * file's absolute path exactly. A failed delete leaves both the file and its entry in place.
     */
    public static void deleteFile(File file) {
        if (file.delete()) {
            savedImagePaths.remove(file.getAbsolutePath());
        }
    }
}
