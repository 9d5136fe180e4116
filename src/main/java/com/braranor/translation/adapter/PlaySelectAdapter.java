/*
 * Lists phrasebooks as titled rows with checkboxes and keeps a stored selection in step with the
 * checkbox taps. A tap on a checkbox flips the bean's isSelect flag in memory. It then toggles the
 * bean's name in a JSON array of AlbumItem objects kept by the translation settings provider. Taps
 * on the row itself go through onClick to the listener, using the position stored in the row tag.
 */
package com.braranor.translation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import app.browser.db.AlbumItem;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.translation.R;
import com.braranor.translation.bean.PhrasebookBean;

import java.util.ArrayList;
import java.util.List;

public class PlaySelectAdapter extends RecyclerView.Adapter<PlaySelectAdapter.MyViewHolder> implements View.OnClickListener {
    private ArrayList<PhrasebookBean> mDataList = new ArrayList<>();
    private Context context;
    private boolean mNight = false;
    private OnItemClickListener mOnItemClickListener = null;

    public PlaySelectAdapter(Context context) {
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
     * Replaces the adapter's own copy of the list and rebinds every row.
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
        // The checkbox starts from the bean's flag on each bind, so recycled rows do not keep the
        // checked state of their previous item.
        holder.check_box.setChecked(mDataList.get(position).isSelect);

        holder.itemView.setTag(position);
        // A fresh listener replaces the one left on a recycled checkbox and captures the position
        // of this bind.
        holder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the bean's flag is flipped here, with no notify call: the CheckBox already
                // toggled its own checked state when it was tapped.
                if (mDataList.get(position).isSelect) {
                    mDataList.get(position).isSelect = false;
                } else {
                    mDataList.get(position).isSelect = true;
                }
                updateOriginData(mDataList.get(position));
            }
        });

    }

    // Toggles the bean's name in the stored selection list: removes it if present, otherwise adds it
    private void updateOriginData(PhrasebookBean phrasebookBean) {
        // An empty or null string means nothing is stored, which leaves the list empty before the
        // search.
        String data = DataProvider.getInstance().getTranslationSettingsProvider().getTranslationOriginSelectData();
        try {
            // Parsed items are copied into an ArrayList the method owns, so add and remove act on
            // a mutable list.
            List<AlbumItem> list = new ArrayList();
            if (!TextUtils.isEmpty(data)) {
                list.addAll(JSON.parseArray(data, AlbumItem.class));
            }
            for (AlbumItem albumItem : list) {
                // Items with a null album are skipped, and names match ignoring case. Example:
                // with Travel and Food stored, toggling "travel" saves only Food; toggling Food
                // next saves ""; toggling Work after that saves a list holding only Work.
                if (albumItem.getAlbum() != null && albumItem.getAlbum().equalsIgnoreCase(phrasebookBean.getName())) {
                    // The method returns right after this removal, so the loop never steps on past
                    // the changed list.
                    list.remove(albumItem);
                    if (list.size() > 0) {
                        DataProvider.getInstance().getTranslationSettingsProvider().setTranslationOriginSelectData(JSON.toJSONString(list));
                    } else {
                        // An emptied selection is saved as an empty string rather than an empty
                        // JSON array, which the isEmpty check above treats as no selection on the
                        // next read.
                        DataProvider.getInstance().getTranslationSettingsProvider().setTranslationOriginSelectData("");
                    }
                    return;
                }
            }
            // No match was found, so the name is appended and the whole list is written back.
            list.add(new AlbumItem(phrasebookBean.getName()));
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslationOriginSelectData(JSON.toJSONString(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_play_select, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view);
        view.setOnClickListener(this);
        return myHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text_title;
        public CheckBox check_box;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            check_box = itemView.findViewById(R.id.check_box);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
