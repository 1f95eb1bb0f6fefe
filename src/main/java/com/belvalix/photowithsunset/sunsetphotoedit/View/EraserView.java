package com.belvalix.photowithsunset.sunsetphotoedit.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON: compile-only, to be written for real.
public class EraserView extends View {
    public interface PanelCallback {
        void onVisibilityChanged(int n);

        void onVisibilityReset(int n);
    }

    public EraserView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setMODE(int mode) {
    }

    public int getOffset() {
        return 0;
    }

    public void setOffset(int offset) {
    }

    public void setRadius(int radius) {
    }

    public void setThreshold(int threshold) {
    }

    public void applyThreshold() {
    }

    public void setInsideCut(boolean insideCut) {
    }

    public void setActionListener(PanelCallback callback) {
    }

    public void undo() {
    }

    public void redo() {
    }

    public Bitmap getFinalBitmap() {
        return null;
    }
}
