/*
 * Stateless helpers that turn URIs or resource ids into bitmaps and resize or flatten them. Every
 * call decodes or draws afresh and returns a new bitmap. decodeSampledBitmap returns null on
 * failure, while getBitmapFromUri passes its IOException on to the caller.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding and scaling of the pictures the screens show.
 */
public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        // Example: 120 dp at density 2.75 gives 330 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Decodes the picture at uri, sampled down by powers of two while its longer side stays at
     * least side pixels. Null when it can't be read as a picture.
     */
    public static Bitmap decodeSampledBitmap(Uri uri, Context context, int side) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the header into outWidth and outHeight, without allocating
            // pixels. The stream is then reopened because the first pass has consumed it.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int longer = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            // Example: longer side 4000 and side 1024. 4000 / 2 = 2000 ≥ 1024 makes the sample 2,
            // and 4000 / 4 = 1000 < 1024 stops the loop. The decode is therefore 2000 px on the
            // longer side.
            while (longer / (sample * 2) >= side) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to the largest size that fits width by height.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Example: 400x300 into 200x200 gives ratios 0.5 and 0.667. The minimum, 0.5, makes the
        // result 200x150. Smaller bitmaps are scaled up, and Math.max keeps each side at least 1
        // px.
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Decodes a drawable resource stretched to exactly width by height.
     */
    public static Bitmap decodeScaledBitmap(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The picture laid on white, so a JPEG of it shows white, not black, where it was transparent.
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        // A null paint draws the bitmap with its own alpha, blended over the white at 0,0.
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /**
     * Reads a content or file URI, or a plain file path parsed as a URI.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) throws IOException {
        // A bare file path parsed as a URI has no scheme, so it is read straight from the file
        // system.
        if (uri.getScheme() == null) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
