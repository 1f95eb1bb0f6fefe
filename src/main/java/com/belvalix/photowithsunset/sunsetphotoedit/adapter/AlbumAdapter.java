/*
 * Binds a list of ImageItem to grid cells. Each bind decodes the item's file at a reduced size and
 * shows the selection overlay from the item's flag. Holder sends taps and long presses to
 * ItemTouchCallback with the cell's current adapter position. The list is the caller's own, so
 * changes to it show only after the caller notifies the adapter.
 */
package com.belvalix.photowithsunset.sunsetphotoedit.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvalix.photowithsunset.sunsetphotoedit.R;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageItem;
import com.belvalix.photowithsunset.sunsetphotoedit.Utility.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The album grid: each cell shows its picture, sampled down, and an overlay while it is selected.
 * Taps and long presses go to the callback with the cell's position.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    /** Cells are small; pictures are decoded down to about this many pixels on the longer side. */
    private static final int THUMB_SIDE = 200;
    private final Context context;
    private final ArrayList<ImageItem> images;
    private final ItemTouchCallback callback;

    public AlbumAdapter(Context context, ArrayList<ImageItem> images, ItemTouchCallback callback) {
        this.context = context;
        // Kept by reference, not copied.
        this.images = images;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageItem item = images.get(position);
        // Builds a file Uri from the item's path and decodes it again on every bind; no cache is
        // kept here.
        holder.image.setImageBitmap(ImageUtils.decodeSampledBitmap(Uri.fromFile(new File(item.getPath())), context, THUMB_SIDE));
        // Set on every bind because cells are reused; a reused cell would otherwise keep the
        // overlay of the item it showed before.
        holder.selected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final ImageView image;
        final View selected;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgAlbumItem);
            selected = itemView.findViewById(R.id.viewSelected);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, because the holder may now show another item than
            // when it was created.
            callback.onItemClick(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            callback.onItemLongClick(v, getAdapterPosition());
            // Returning true consumes the long press, so a click is not delivered as well.
            return true;
        }
    }
}
