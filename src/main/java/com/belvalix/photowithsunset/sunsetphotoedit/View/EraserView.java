/*
 * Keeps an editable copy of a picture and changes it in place with the touch tools. onTouchEvent
 * turns each gesture into an edit chosen by the mode: brush dabs and strokes, a lasso cut, or a
 * flood clear. Each edit first calls saveState, which pushes a copy onto the undo stack. undo and
 * redo swap the live bitmap between the two stacks. autoBefore lets applyThreshold run the last
 * auto erase again without adding a new undo entry. setImageBitmap must come first, because
 * touches are refused while bitmap is null.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The picture being cut out, edited in place. Modes: 0 none, 1 erase, 2 auto, 3 lasso, 4 restore.
 * Every tool works at the brush point, which sits offset pixels above the finger. The view is as
 * large as its picture.
 */
public class EraserView extends View {
    /**
     * onTouchEvent calls onVisibilityChanged with 0 when a finger goes down and with 1 on lift or
     * cancel. Nothing in this class calls onVisibilityReset.
     */
    public interface PanelCallback {
        void onVisibilityChanged(int n);

        void onVisibilityReset(int n);
    }

    private Bitmap original;
    private Bitmap bitmap;
    /**
     * Full-size copies, newest last. step moves the live bitmap object itself between the stacks
     * without copying it, so every entry is a distinct bitmap.
     */
    private final ArrayList<Bitmap> undoStates = new ArrayList<>();
    private final ArrayList<Bitmap> redoStates = new ArrayList<>();
    private boolean touchEnabled;
    /**
     * Touches are refused for any value outside 1..4, so 0 turns every tool off.
     */
    private int mode;
    // The defaults match the sliders' starting progress (225, 18, 20) as the activity maps it.
    private int offset = 75;
    /**
     * Brush radius in bitmap pixels; strokes are drawn twice this wide.
     */
    private int radius = 20;
    /**
     * Largest difference allowed in each colour channel between a pixel and the seed in
     * floodClear, on the 0..255 scale.
     */
    private int threshold = 30;
    /**
     * Picks the lasso fill type: true clears the inside of the loop, false clears everything
     * outside it.
     */
    private boolean insideCut;
    private PanelCallback callback;
    /** State before the last auto erase and its point, kept while no other edit followed it. */
    private Bitmap autoBefore;
    private int autoX;
    private int autoY;
    private final Path lassoPath = new Path();
    private int lassoPoints;
    /**
     * Brush point of the previous event, already shifted by offset. It starts the next stroke
     * segment and centres the outline drawn in onDraw.
     */
    private float lastX;
    private float lastY;
    private boolean touching;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraserView(Context context) {
        super(context);
        // CLEAR makes every covered pixel fully transparent whatever the paint colour. Round caps
        // make stroke ends match the round dabs.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        // SRC with the original's shader writes back the original pixels at the same coordinates,
        // because the canvas draws straight into the bitmap with no transform.
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        restorePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStrokeWidth(3);
    }

    /** Edits a copy; the picture given is kept as the original that restore paints back. */
    public void setImageBitmap(Bitmap source) {
        // original stays immutable; only bitmap must be mutable so that new Canvas(bitmap) can
        // draw on it.
        original = source.copy(Bitmap.Config.ARGB_8888, false);
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        // Cleared pixels are then kept as transparent even when the source had no alpha channel.
        bitmap.setHasAlpha(true);
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        undoStates.clear();
        redoStates.clear();
        autoBefore = null;
        // onMeasure sizes the view to the picture, so a new picture needs a new layout pass.
        requestLayout();
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** Does the last auto erase again, from the state before it, with the current threshold. */
    public void applyThreshold() {
        if (autoBefore == null) {
            return;
        }
        // autoBefore is the same object as the newest undo entry, so work on a copy and leave that
        // entry unchanged. No saveState here, so a single undo still goes back to the state before
        // the auto erase. For example, erase at threshold 30, raise it to 60 and apply: a wider
        // area is cleared from the same seed, and one undo restores both.
        bitmap = autoBefore.copy(Bitmap.Config.ARGB_8888, true);
        floodClear(autoX, autoY);
        invalidate();
    }

    public void setInsideCut(boolean insideCut) {
        this.insideCut = insideCut;
    }

    public void setActionListener(PanelCallback callback) {
        this.callback = callback;
    }

    public void undo() {
        step(undoStates, redoStates);
    }

    public void redo() {
        step(redoStates, undoStates);
    }

    /**
     * Pushes the live bitmap onto the other stack and shows the top of this one; an empty stack
     * does nothing. autoBefore is dropped so applyThreshold cannot rerun over a state that is no
     * longer shown.
     */
    private void step(ArrayList<Bitmap> from, ArrayList<Bitmap> to) {
        if (from.isEmpty()) {
            return;
        }
        to.add(bitmap);
        bitmap = from.remove(from.size() - 1);
        autoBefore = null;
        invalidate();
    }

    public Bitmap getFinalBitmap() {
        // Hands out a copy, so later changes by the caller cannot reach the live bitmap or the
        // undo stacks.
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Keeps the current state for undo before an edit; a new edit ends what redo could bring back. */
    private void saveState() {
        // A copy is needed because the next drawing changes bitmap in place. autoBefore is cleared
        // here and set again by the auto erase right after.
        undoStates.add(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        redoStates.clear();
        autoBefore = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The specs are ignored and the view is exactly the picture's pixel size, so touch
            // coordinates are bitmap coordinates.
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (!touching) {
            return;
        }
        if (mode == 3) {
            canvas.drawPath(lassoPath, outlinePaint);
        } else {
            // Shows the radius circle for erase and restore, and a 4-pixel ring marking the seed
            // point for auto.
            canvas.drawCircle(lastX, lastY, mode == 2 ? 4 : radius, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means the rest of that gesture is not delivered to
        // this view.
        if (!touchEnabled || bitmap == null || mode < 1 || mode > 4) {
            return false;
        }
        float x = event.getX();
        // Can be negative near the top edge. Drawing there is simply clipped; the auto tool checks
        // bounds itself.
        float y = event.getY() - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (callback != null) {
                    callback.onVisibilityChanged(0);
                }
                if (mode == 1 || mode == 4) {
                    // State is saved once per stroke, at the down event, so one undo removes the
                    // whole stroke.
                    saveState();
                    Paint paint = brush(Paint.Style.FILL);
                    // A dab at the down point lets a tap without movement still erase or restore.
                    new Canvas(bitmap).drawCircle(x, y, radius, paint);
                } else if (mode == 3) {
                    lassoPath.reset();
                    lassoPath.moveTo(x, y);
                    lassoPoints = 1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1 || mode == 4) {
                    // Joins the previous brush point to this one. Width 2 × radius with round caps
                    // gives a band as wide as the dab.
                    new Canvas(bitmap).drawLine(lastX, lastY, x, y, brush(Paint.Style.STROKE));
                } else if (mode == 3) {
                    lassoPath.lineTo(x, y);
                    lassoPoints++;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // The auto tool works on lift, and only when the brush point is inside the
                // picture; a point outside would index beyond the pixel array.
                if (mode == 2 && x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
                    saveState();
                    // Must follow saveState, which clears autoBefore. It points at the copy just
                    // saved.
                    autoBefore = undoStates.get(undoStates.size() - 1);
                    autoX = (int) x;
                    autoY = (int) y;
                    floodClear(autoX, autoY);
                } else if (mode == 3 && lassoPoints >= 3) {
                    saveState();
                    lassoPath.close();
                    // With INVERSE_WINDING the fill covers everything outside the loop, so the
                    // clear paint keeps only the inside.
                    lassoPath.setFillType(insideCut ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
                    // clearPaint is shared with the brush, which may have left it in stroke style.
                    clearPaint.setStyle(Paint.Style.FILL);
                    new Canvas(bitmap).drawPath(lassoPath, clearPaint);
                    lassoPath.reset();
                }
                if (callback != null) {
                    callback.onVisibilityChanged(1);
                }
                break;
            default:
                break;
        }
        // Stored for every action, including up, so both onDraw and the next segment use the
        // latest point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Erase clears, restore paints the original back. */
    private Paint brush(Paint.Style style) {
        // The shared paints are changed on each call, so a radius changed between strokes takes
        // effect at once.
        Paint paint = mode == 4 ? restorePaint : clearPaint;
        paint.setStyle(style);
        paint.setStrokeWidth(radius * 2);
        return paint;
    }

    /**
     * Clears the 4-connected area around (x, y) whose colour channels each differ from that pixel's
     * by at most threshold. Pixels already cleared stop the area.
     */
    private void floodClear(int x, int y) {
        // Reads every pixel into an array, clears with a depth-first search on an explicit stack,
        // then writes the array back once. Each index is pushed at most once, so a stack of w × h
        // entries cannot overflow.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[y * w + x];
        // A seed that is already transparent leaves the picture unchanged.
        if (Color.alpha(seed) == 0) {
            return;
        }
        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int p = stack[--top];
            int c = pixels[p];
            // Pixels are compared with the seed, not with the neighbour they were reached from.
            // With a seed red of 200 and threshold 30, red 229 is cleared and 231 stops the fill.
            if (Color.alpha(c) == 0
                    || Math.abs(Color.red(c) - Color.red(seed)) > threshold
                    || Math.abs(Color.green(c) - Color.green(seed)) > threshold
                    || Math.abs(Color.blue(c) - Color.blue(seed)) > threshold) {
                continue;
            }
            pixels[p] = Color.TRANSPARENT;
            int px = p % w;
            // Left and right neighbours are blocked at row ends so they do not wrap into the next
            // row. Up and down indices that fall outside the picture are rejected by the range
            // check below.
            int[] next = {px > 0 ? p - 1 : -1, px < w - 1 ? p + 1 : -1, p - w, p + w};
            for (int n : next) {
                if (n >= 0 && n < w * h && !seen[n]) {
                    // Indices are marked when pushed, so pixels that were rejected are never tried
                    // again.
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
