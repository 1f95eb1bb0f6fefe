/*
 * Draws one bitmap across the whole frame through a matrix and lets the user move, scale and
 * rotate it. setBitmap clears placement, and place centres the bitmap once the view has a size;
 * onSizeChanged tries again if it had none. On a down event the delete corner is checked first,
 * then the point is mapped back into the bitmap to test for a hit. A second finger takes a
 * snapshot of the matrix, the finger distance and the angle. Each later move rebuilds the
 * transform from that snapshot, while one finger only translates.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A picture laid over the whole frame and drawn through a matrix: one finger moves it, two scale
 * and rotate it. While in edit it shows a border and a delete corner at its top left; a touch
 * there removes it from its parent. Touches outside the picture pass to the views below.
 */
public class StickerView extends View {
    /**
     * onEdit fires on every down that lands on the picture, before any move.
     */
    public interface OperationListener {
        /** The sticker has been removed from its parent. */
        void onDeleteClick();

        /** The sticker was touched. */
        void onEdit(StickerView stickerView);
    }

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Two-finger moves rebuild from this snapshot rather than adding to the live matrix, so each
     * move's scale and angle are measured against where the pinch began.
     */
    private final Matrix startMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels; for example, density 2 gives 24 px. Both the hit test and the drawn circle
     * use it.
     */
    private final float deleteRadius;
    /**
     * Placement happens once per bitmap, so later size changes keep the user's transform.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener listener;
    private float lastX;
    private float lastY;
    /**
     * Zero until a second finger has gone down; the move handler skips scaling while it is zero.
     */
    private float startDistance;
    private float startAngle;

    public StickerView(Context context) {
        super(context);
        deleteRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        // Does nothing if the view has no size yet; onSizeChanged calls it again then.
        place();
        invalidate();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Centres the picture once the view has a size, shrunk to fit when it is larger. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The cap of 1 means the picture is shrunk but never enlarged. A 2000×1000 picture in a
        // 1000×1000 view gets scale 0.5, becomes 1000×500, and is moved down 250.
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        // The offsets use integer division, so they are whole pixels.
        matrix.postTranslate((getWidth() - Math.round(bitmap.getWidth() * scale)) / 2, (getHeight() - Math.round(bitmap.getHeight() * scale)) / 2);
        placed = true;
    }

    /** The picture's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // Mapping through the full matrix keeps the corners on the picture after it is rotated.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        framePaint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            // Steps i = 0, 2, 4, 6 join each corner to the next, and the % 8 wraps the last corner
            // back to the top left to close the border.
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
        }
        framePaint.setColor(Color.RED);
        // The delete mark sits on the mapped top-left corner, so it follows rotation.
        canvas.drawCircle(c[0], c[1], deleteRadius, framePaint);
        framePaint.setColor(Color.WHITE);
        float d = deleteRadius / 2;
        canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, framePaint);
        canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Checked before the hit test because half of the corner circle lies outside the
                // picture. The view removes itself from its parent before telling the listener.
                if (inEdit && Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= deleteRadius) {
                    ((ViewGroup) getParent()).removeView(this);
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                    return true;
                }
                Matrix inverse = new Matrix();
                // Mapping the touch back into bitmap coordinates makes the hit test exact on a
                // rotated or scaled picture.
                matrix.invert(inverse);
                float[] p = {event.getX(), event.getY()};
                inverse.mapPoints(p);
                if (p[0] < 0 || p[1] < 0 || p[0] > bitmap.getWidth() || p[1] > bitmap.getHeight()) {
                    // A miss returns false, so the gesture goes to the views below.
                    return false;
                }
                if (listener != null) {
                    listener.onEdit(this);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger does not take a new
                // snapshot.
                if (event.getPointerCount() == 2) {
                    startMatrix.set(matrix);
                    startDistance = distance(event);
                    startAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (startDistance > 0) {
                        float midX = (event.getX(0) + event.getX(1)) / 2;
                        float midY = (event.getY(0) + event.getY(1)) / 2;
                        // Fingers 100 px apart at the start and 150 px now give scale 1.5 about
                        // their midpoint. The change in angle is added as rotation about the same
                        // point.
                        float scale = distance(event) / startDistance;
                        matrix.set(startMatrix);
                        matrix.postScale(scale, scale, midX, midY);
                        matrix.postRotate(angle(event) - startAngle, midX, midY);
                    }
                } else {
                    // One finger moves the picture by the change since the last event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the sticker from where it is now.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // Without this, the first one-finger move after lifting would jump by the gap
                // between the two fingers.
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        // Only pointers 0 and 1 count; any further fingers are ignored.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // Angle in degrees of the line from pointer 0 to pointer 1. The y axis points down, so the
        // angle grows clockwise, as postRotate expects.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
