/*
 * Binds a list of picture paths to tiles. Position 0 always becomes the add tile, and each later
 * position decodes its file into a cropped image with a delete button. Call setData before any
 * item can show, because getItemCount reports 0 while the list is null. Deleting a tile removes
 * its path from the shared list, deletes the file and animates the removal. Once only the add tile
 * remains, the listener is told.
 */
package com.braranor.home.view.wrapper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.home.view.R;

import java.io.File;
import java.util.List;

/**
 * The local cover pictures: item 0 is the "add" tile, the others are picture paths, each with a
 * delete button that removes the file. The list is the caller's own (not copied), so removals show
 * in it; when only the "add" tile is left the listener hears onLocalImagesCleared.
 */
public class LocalWrapperAdapter extends RecyclerView.Adapter<LocalWrapperAdapter.Holder> {
    private final Context context;
    private final boolean nightMode;
    /**
     * Index 0 holds a placeholder for the add tile and is never read, so picture paths start at
     * index 1.
     */
    private List<String> paths;
    private AdapterListener listener;

    public LocalWrapperAdapter(Context context, boolean nightMode) {
        this.context = context;
        this.nightMode = nightMode;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_local_wrapper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position == 0) {
            holder.image.setImageResource(R.drawable.cover_add_image_selector);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setBackgroundColor(nightMode ? 0xff333333 : 0xffeef3fb);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onAddPictureRequested();
            });
            return;
        }
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, which leaves the
        // tile empty.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        holder.delete.setVisibility(View.VISIBLE);
        // Clears any add-tile click listener that a recycled holder still carries.
        holder.itemView.setOnClickListener(null);
        holder.delete.setOnClickListener(v -> {
            // Uses the live adapter position, not the bound one, because earlier deletions shift
            // items. It is -1 (NO_POSITION) while the item is being removed, and the check below
            // drops that case along with the add tile.
            int index = holder.getAdapterPosition();
            if (index <= 0) return;
            new File(paths.remove(index)).delete();
            notifyItemRemoved(index);
            // Example: with [add, a.jpg], deleting index 1 leaves size 1, so the listener is told
            // the pictures are cleared.
            if (paths.size() <= 1 && listener != null) listener.onLocalImagesCleared();
        });
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wrapper_localImage);
            delete = itemView.findViewById(R.id.wrapper_localDelete);
        }
    }

    public interface AdapterListener {
        void onLocalImagesCleared();

        void onAddPictureRequested();
    }
}
