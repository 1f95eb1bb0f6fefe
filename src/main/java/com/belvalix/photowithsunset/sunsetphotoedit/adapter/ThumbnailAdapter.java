package com.belvalix.photowithsunset.sunsetphotoedit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageItem;

import java.util.ArrayList;

// SKELETON: compile-only, to be written for real.
public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ThumbnailAdapter(Context context, int[] items, ItemClickCallback callback) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
