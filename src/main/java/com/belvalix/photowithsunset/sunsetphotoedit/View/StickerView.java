package com.belvalix.photowithsunset.sunsetphotoedit.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON: compile-only, to be written for real.
public class StickerView extends View {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setImageResource(int resId) {
    }

    public void setOperationListener(OperationListener listener) {
    }

    public void setInEdit(boolean inEdit) {
    }
}
