package com.belvalix.photowithsunset.sunsetphotoedit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

// SKELETON: compile-only, to be written for real.
public class WallpaperAdapter extends BaseAdapter {
    public WallpaperAdapter(Context context, int[] wallpapers) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
