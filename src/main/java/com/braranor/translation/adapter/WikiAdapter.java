/*
 * Lists wiki search results, each with a title and an HTML snippet turned into styled text.
 * setData replaces the adapter's own copy of the results together with the night flag and rebinds
 * every row. The night flag then drives the row background and both text colors. Row clicks reach
 * the listener through onClick, which reads the position stored in the row tag during binding.
 */
package com.braranor.translation.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.browser.dataprovider.config.model.WiKiTranslationQueryItemBean;
import com.braranor.translation.R;

import java.util.ArrayList;
import java.util.List;

public class WikiAdapter extends RecyclerView.Adapter<WikiAdapter.MyViewHolder> implements View.OnClickListener {
    private ArrayList<WiKiTranslationQueryItemBean> mDataList = new ArrayList<>();
    private Context context;
    private boolean mNight = false;
    private OnItemClickListener mOnItemClickListener = null;

    public WikiAdapter(Context context) {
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
     * The night flag changes only here, so switching mode needs a fresh setData call to restyle
     * the rows.
     */
    public void setData(List<WiKiTranslationQueryItemBean> data, boolean night) {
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
        holder.mTextName.setText(mDataList.get(position).getTitle());
        // From API 24 the flags overload is used, and compact mode separates block elements with
        // single line breaks. Older releases fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.mTextContent.setText(Html.fromHtml(mDataList.get(position).getSnippet(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.mTextContent.setText(Html.fromHtml(mDataList.get(position).getSnippet()));
        }
        // The background is set on every bind so recycled rows follow the current mode.
        holder.linear_wi_bg.setBackgroundResource(mNight ? R.drawable.layout_wiki_bg_night : R.drawable.layout_wiki_bg);
        // Night mode uses one gray for both title and snippet. Day mode uses two different dark
        // colors to set the title apart from the body text.
        if (mNight) {
            holder.mTextName.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            holder.mTextContent.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
        } else {
            holder.mTextName.setTextColor(ContextCompat.getColor(context, R.color.black_212121));
            holder.mTextContent.setTextColor(ContextCompat.getColor(context, R.color.black_3A3A3A));
        }

        // Refreshed each bind because onClick casts this tag to the clicked index.
        holder.itemView.setTag(position);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row shares the adapter as its click listener.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_translation_wiki, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view);
        view.setOnClickListener(this);
        return myHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextName;
        public TextView mTextContent;
        public LinearLayout linear_wi_bg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.text_title);
            mTextContent = itemView.findViewById(R.id.text_content);
            linear_wi_bg = itemView.findViewById(R.id.linear_wi_bg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
