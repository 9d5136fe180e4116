/*
 * Shows phrasebooks in a RecyclerView, each row with a title, an entry count, a cover image loaded
 * by Glide, a premium badge and a delete box. The adapter keeps its own copy of the data, and
 * setData and setEdit both trigger a full rebind. Row taps go through the adapter's single
 * onClick, which reads the position stored in the item view's tag. Delete taps go to
 * onItemDeleteClick, and both kinds of tap reach the caller through OnItemClickListener.
 */
package com.braranor.translation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.braranor.commontools.utils.FileUtils;
import com.braranor.translation.R;
import com.braranor.translation.bean.PhrasebookBean;

import java.util.ArrayList;
import java.util.List;

public class PhrasebookAdapter extends RecyclerView.Adapter<PhrasebookAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Owned list; setData copies into it instead of keeping the caller's list.
     */
    private ArrayList<PhrasebookBean> mDataList = new ArrayList<>();

    private boolean mNight = false;

    /**
     * Edit mode: when true, rows for isModify items show their delete box.
     */
    private boolean edit = false;
    private OnItemClickListener mOnItemClickListener = null;

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * dataList must not be null, because addAll throws on null; the list is cleared, refilled and
     * then every row is rebound.
     */
    public void setData(List<PhrasebookBean> dataList, boolean mNight) {
        this.mNight = mNight;
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public PhrasebookAdapter(Context context) {
        super();
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_phrasebook, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // One shared click handler serves every row and finds the row through the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return myViewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The selection checkbox is hidden in every row of this list.
        holder.check_box.setVisibility(View.GONE);

        holder.mTextName.setText(mDataList.get(position).getTitle());
        holder.text_number.setText("" + mDataList.get(position).getTotal());

        // The premium badge is hidden for purchased items; otherwise it shows only for items that
        // are not isModify when the list holds more than two phrasebooks. Example: with three
        // books, an unpurchased built-in one shows the badge; with two books none does.
        if (mDataList.get(position).isPurchase()) {
            holder.linear_is_premium.setVisibility(View.GONE);
        } else {
            if (mDataList.size() > 2 && !mDataList.get(position).isModify) {
                holder.linear_is_premium.setVisibility(View.VISIBLE);
            } else {
                holder.linear_is_premium.setVisibility(View.GONE);
            }
        }

        // The delete box appears only for isModify items while edit mode is on.
        if (mDataList.get(position).isModify) {
            if (edit) {
                holder.check_box_del.setVisibility(View.VISIBLE);
            } else {
                holder.check_box_del.setVisibility(View.GONE);
            }
        } else {
            holder.check_box_del.setVisibility(View.GONE);
        }

        // Icon choice, in order: a book named "Browser" in any case uses the collection image and
        // never shows a delete box; otherwise a cover file that exists is loaded; otherwise a book
        // that is not isModify shows the add placeholder with its count hidden, and an isModify
        // book falls back to the collection image. Every load uses centre crop with rounded
        // corners of radius 20.
        if ("Browser".equalsIgnoreCase(mDataList.get(position).getName())) {
            holder.check_box_del.setVisibility(View.GONE);
            holder.image_add.setVisibility(View.GONE);
            holder.linear_number.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.mipmap.image_translation_collection)
                    .apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(20)))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.item_icon);
        } else if (FileUtils.fileIsExists(mDataList.get(position).getCover())) {
            holder.image_add.setVisibility(View.GONE);
            holder.linear_number.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(mDataList.get(position).getCover())
                    .apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(20)))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.item_icon);
        } else {
            if (!mDataList.get(position).isModify) {
                holder.image_add.setVisibility(View.VISIBLE);
                holder.linear_number.setVisibility(View.GONE);
                Glide.with(context)
                        .load(R.drawable.phrasebook_item_add_bg)
                        .apply(new RequestOptions().transform(new CenterCrop(),
                                new RoundedCorners(20)))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.item_icon);
            } else {
                holder.image_add.setVisibility(View.GONE);
                holder.linear_number.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.mipmap.image_translation_collection)
                        .apply(new RequestOptions().transform(new CenterCrop(),
                                new RoundedCorners(20)))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.item_icon);
            }
        }

        // Delete taps report the position captured when this row was bound.
        holder.check_box_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemDeleteClick(position);
                }
            }
        });
        // Tag read back by onClick to recover the row position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }

    /**
     * The cast expects the Integer tag set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextName;
        public TextView text_number;
        public ImageView item_icon;
        public ImageView image_add;
        public CheckBox check_box;
        public CheckBox check_box_del;
        public LinearLayout linear_number;
        public LinearLayout linear_is_premium;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.text_title);
            text_number = itemView.findViewById(R.id.text_number);
            item_icon = itemView.findViewById(R.id.item_icon);
            image_add = itemView.findViewById(R.id.image_add);
            check_box = itemView.findViewById(R.id.check_box);
            check_box_del = itemView.findViewById(R.id.check_box_del);
            linear_number = itemView.findViewById(R.id.linear_number);
            linear_is_premium = itemView.findViewById(R.id.linear_is_premium);
        }
    }

    /**
     * Callbacks for row taps, which also get the tapped view, and for delete-box taps.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemDeleteClick(int position);
    }

}
