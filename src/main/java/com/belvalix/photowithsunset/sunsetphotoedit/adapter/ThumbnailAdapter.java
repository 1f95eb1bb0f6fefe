/*
 * Shows a horizontal strip of drawable resources as square image cells and reports taps by
 * position. onCreateViewHolder builds each cell in code, sized from the strip's height.
 * onBindViewHolder only sets the image.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A strip of drawable thumbnails; a tap reports the thumbnail's position.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int[] items;
    private final ItemClickCallback callback;

    public ThumbnailAdapter(Context context, int[] items, ItemClickCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Square cells as high as the strip.
        int side = parent.getLayoutParams().height;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(side, side);
        // For example, a 160 px strip gives 10 px margins on every side.
        int margin = side / 16;
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(imageView) {
        };
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // NO_POSITION while the item is being removed or during a layout change; such taps
                // are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    callback.onItemClick(view, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
