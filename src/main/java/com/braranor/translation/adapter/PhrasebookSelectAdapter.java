/*
 * Shows phrasebook entries in a RecyclerView list, each row with a title, an item count, selection
 * marks and a cover image loaded through Glide. setData copies the given list into the adapter's
 * own list and rebinds every row. onBindViewHolder writes the row's position into its root view's
 * tag. onClick, which onCreateViewHolder registers on every row root, reads that tag back and
 * hands the index to the registered listener. The cover and the badges come from a fixed order of
 * checks: first the name, then whether the cover file exists, then the isModify flag.
 */
package com.braranor.translation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.account.AccountManager;

import com.braranor.commontools.utils.FileUtils;
import com.braranor.translation.R;
import com.braranor.translation.bean.PhrasebookBean;

import java.util.ArrayList;
import java.util.List;

public class PhrasebookSelectAdapter extends RecyclerView.Adapter<PhrasebookSelectAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * Owned copy of the caller's data. setData clears and refills it, so later changes to the
     * caller's list do not reach the adapter until setData is called again.
     */
    private ArrayList<PhrasebookBean> mDataList = new ArrayList<>();
    private Context context;
    private boolean mNight = false;
    private boolean edit = false;
    private OnItemClickListener mOnItemClickListener = null;

    public PhrasebookSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * One handler serves every row. The row's index comes from the tag set in the latest bind, so
     * a recycled view reports its current position.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Replaces the whole list and the night flag together, then calls notifyDataSetChanged, so
     * every visible row rebinds.
     */
    public void setData(List<PhrasebookBean> data, boolean night) {
        this.mNight = night;
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Stores the flag and forces a full rebind of all rows.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.mTextName.setText(mDataList.get(position).getTitle());
        // Concatenating with the empty string turns the total into text, so a numeric count is
        // shown as digits rather than passed to the setText overload that takes a string resource
        // id.
        holder.text_number.setText("" + mDataList.get(position).getTotal());
        // Both selection views are set on every bind, because recycled holders keep whatever
        // visibility the previous item left on them.
        if (mDataList.get(position).isSelect) {
            holder.item_icon_select.setVisibility(View.VISIBLE);
            holder.item_pic_select.setVisibility(View.VISIBLE);
        } else {
            holder.item_icon_select.setVisibility(View.GONE);
            holder.item_pic_select.setVisibility(View.GONE);
        }

        // The check ignores case and comes first, so an entry named "browser" always shows the
        // bundled collection image, even if it also has a cover file.
        if ("Browser".equalsIgnoreCase(mDataList.get(position).getName())) {
            holder.image_add.setVisibility(View.GONE);
            holder.linear_is_premium.setVisibility(View.GONE);
            holder.linear_number.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(18));
            Glide.with(context)
                    .load(R.mipmap.image_translation_collection)
                    .apply(options)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.item_icon);
        } else if (FileUtils.fileIsExists(mDataList.get(position).getCover())) {
            holder.image_add.setVisibility(View.GONE);
            holder.linear_is_premium.setVisibility(View.GONE);
            holder.linear_number.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(24));
            Glide.with(context)
                    .load(mDataList.get(position).getCover())
                    .apply(options)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.item_icon);
        } else {
            // No usable cover file. Unmodified entries get the add tile: the count is hidden, and
            // the premium badge appears only when the account reports that sync is not supported.
            // Modified entries get the collection image with the count shown.
            if(!mDataList.get(position).isModify){
                holder.image_add.setVisibility(View.VISIBLE);
                holder.linear_number.setVisibility(View.GONE);
                if (AccountManager.getInstance(context).isSyncSupported()) {
                    holder.linear_is_premium.setVisibility(View.GONE);
                } else {
                    holder.linear_is_premium.setVisibility(View.VISIBLE);
                }
                RequestOptions options = new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(18));
                Glide.with(context)
                        .load(R.drawable.phrasebook_item_add_bg)
                        .apply(options)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.item_icon);
            } else {
                holder.image_add.setVisibility(View.GONE);
                holder.linear_number.setVisibility(View.VISIBLE);
                holder.linear_is_premium.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(18));
                Glide.with(context)
                        .load(R.mipmap.image_translation_collection)
                        .apply(options)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.item_icon);
            }
        }
        // Reset on each bind so the tag always matches the position this holder now represents.
        // onClick casts it to int, so it must be set before the row can be clicked.
        holder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_phrasebook_select, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view);
        // The adapter itself is the click listener for every row, instead of one listener per
        // holder.
        view.setOnClickListener(this);
        return myHolder;
    }

    /**
     * Looks up each child view once, when the holder is created, so binding only updates
     * properties.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextName;
        public TextView text_number;
        public ImageView item_icon;
        public ImageView image_add;
        public ImageView item_icon_select;
        public ImageView item_pic_select;
        public LinearLayout linear_number;
        public LinearLayout linear_is_premium;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.text_title);
            text_number = itemView.findViewById(R.id.text_number);
            item_icon = itemView.findViewById(R.id.item_icon);
            image_add = itemView.findViewById(R.id.image_add);
            item_icon_select = itemView.findViewById(R.id.item_icon_select);
            item_pic_select = itemView.findViewById(R.id.item_pic_select);
            linear_number = itemView.findViewById(R.id.linear_number);
            linear_is_premium = itemView.findViewById(R.id.linear_is_premium);
        }
    }

    /**
     * Click callback for the host. onClick in this adapter delivers only onItemClick, with the
     * index taken from the row tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        void onItemDeleteClick(int pos);
    }
}
