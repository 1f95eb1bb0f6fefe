/*
 * Keeps gesture state across events. ACTION_DOWN records the finger's position in parent
 * coordinates. A second finger snapshots the starting distance, angle, scale and rotation. Each
 * move then applies either a drag or a scale and rotation relative to that snapshot. Because pinch
 * values are measured against the snapshot rather than the previous event, they don't drift.
 * Returning true always consumes the event, so the view receives the whole gesture.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.Utility;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the view; two fingers scale it and, when rotation is enabled, rotate it.
 * Points are taken in the parent's coordinates, so the view's own transform doesn't feed back.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private boolean rotationEnabled = false;
    private float minimumScale = 0.5f;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startAngle;
    private float startScale;
    private float startRotation;

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] down = inParent(view, event, 0);
                lastX = down[0];
                lastY = down[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger also lands here and retakes the snapshot from the view's current
                // state, still measured between pointers 0 and 1.
                startDistance = distance(view, event);
                startAngle = angle(view, event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // With both fingers on one point the start distance is 0, so scaling is
                    // skipped rather than dividing by zero.
                    if (startDistance > 0) {
                        // Example: start scale 1 with the fingers moving from 200 to 300 px apart
                        // gives 1.5. Moving from 200 to 50 px gives 0.25, which is clamped to the
                        // default minimum of 0.5.
                        float scale = Math.max(minimumScale, startScale * distance(view, event) / startDistance);
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    if (rotationEnabled) {
                        view.setRotation(startRotation + angle(view, event) - startAngle);
                    }
                } else {
                    float[] point = inParent(view, event, 0);
                    // Example: a finger moving from (100, 100) to (110, 95) in parent space shifts
                    // the view by +10 and -5.
                    view.setTranslationX(view.getTranslationX() + point[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + point[1] - lastY);
                    lastX = point[0];
                    lastY = point[1];
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the view from where it is now.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // Index 1 takes over only when index 0 is the finger being lifted. Otherwise index
                // 0 stays the dragging finger.
                float[] point = inParent(view, event, remaining);
                lastX = point[0];
                lastY = point[1];
                break;
            default:
                break;
        }
        return true;
    }

    private static float[] inParent(View view, MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        // The view's matrix applies its scale, rotation and translation around the pivot. Adding
        // left and top then gives the point in the parent's coordinates.
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }

    private static float distance(View view, MotionEvent event) {
        float[] a = inParent(view, event, 0);
        float[] b = inParent(view, event, 1);
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    private static float angle(View view, MotionEvent event) {
        float[] a = inParent(view, event, 0);
        float[] b = inParent(view, event, 1);
        // Degrees in -180..180 for the line from pointer 0 to pointer 1.
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }
}
