/*
 * Lists selectable sources as rows with a title, a checkbox and a rounded icon loaded through
 * Glide. setData copies the given list and rebinds every row. onBindViewHolder stores the position
 * in the row tag, which onClick reads to report the tapped index to the listener. Three reserved
 * names show bundled images. Any other entry loads its own cover value. This adapter attaches no
 * listener to the checkbox, so selection only flows from the bean into the view.
 */
package com.braranor.translation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.braranor.translation.R;
import com.braranor.translation.bean.PhrasebookBean;

import java.util.ArrayList;
import java.util.List;

public class SettingSelectAdapter extends RecyclerView.Adapter<SettingSelectAdapter.MyViewHolder> implements View.OnClickListener {
    private ArrayList<PhrasebookBean> mDataList = new ArrayList<>();
    private Context context;
    private boolean mNight = false;
    private OnItemClickListener mOnItemClickListener = null;

    public SettingSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Replaces the adapter's own copy and the night flag together, then rebinds every row.
     */
    public void setData(List<PhrasebookBean> data, boolean night) {
        this.mNight = night;
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.text_title.setText(mDataList.get(position).getTitle());
        // Set on every bind so a recycled row shows this item's flag and not the previous one.
        holder.check_box.setChecked(mDataList.get(position).isSelect);

        // Names are compared ignoring case and checked in this order. For example "WORDLY_SCREEN"
        // gets the screen image. All branches use the same 16-pixel corner radius.
        if ("wordly_browser".equalsIgnoreCase(mDataList.get(position).getName())) {
            holder.text_title.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(16));
            Glide.with(context)
                    .load(R.mipmap.image_translation_collection)
                    .apply(options)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.item_icon);
        } else if ("wordly_screen".equalsIgnoreCase(mDataList.get(position).getName())) {
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(16));
            Glide.with(context)
                    .load(R.mipmap.image_translation_screen)
                    .apply(options)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.item_icon);
            holder.text_title.setVisibility(View.VISIBLE);
        } else if ("wordly_extension".equalsIgnoreCase(mDataList.get(position).getName())) {
            holder.text_title.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(16));
            Glide.with(context)
                    .load(R.mipmap.image_translation_extension)
                    .apply(options)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.item_icon);
        } else {
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(16));
            Glide.with(context)
                    .load(mDataList.get(position).getCover())
                    .apply(options)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.item_icon);
            // Every branch sets the title visible, so no row keeps a hidden title from an earlier
            // bind.
            holder.text_title.setVisibility(View.VISIBLE);
        }

        // Refreshed on each bind because onClick casts this tag to the row's current index.
        holder.itemView.setTag(position);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter itself is the one click listener for every inflated row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_setting_select, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view);
        view.setOnClickListener(this);
        return myHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text_title;
        public CheckBox check_box;
        public ImageView item_icon;
        public View linear_setting_bg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            check_box = itemView.findViewById(R.id.check_box);
            item_icon = itemView.findViewById(R.id.item_icon);
            linear_setting_bg = itemView.findViewById(R.id.linear_setting_bg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
