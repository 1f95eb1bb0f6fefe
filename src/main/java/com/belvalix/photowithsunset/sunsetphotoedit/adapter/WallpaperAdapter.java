/*
 * Shows drawable resources in a grid of square, centre-cropped cells. getView reuses old cells and
 * only swaps the image. SquareImageView makes each cell as tall as the column is wide.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The wallpaper grid: one square cell per drawable, cropped to fill it.
 */
public class WallpaperAdapter extends BaseAdapter {
    private final Context context;
    private final int[] wallpapers;

    public WallpaperAdapter(Context context, int[] wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        return wallpapers.length;
    }

    @Override
    public Object getItem(int position) {
        return wallpapers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // New cells are made only when there is no view to reuse; scale type is set once per
            // cell.
            imageView = new SquareImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageResource(wallpapers[position]);
        return imageView;
    }

    /** As tall as the column is wide. */
    static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec as well makes the measured height equal
            // the width; a 300 px column gives a 300×300 cell.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
