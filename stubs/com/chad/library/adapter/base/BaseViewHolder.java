package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Local replacement for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (see BaseQuickAdapter
 * in this folder): cached child look-up and the setters and child-click hooks the project's
 * adapters call.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /** Set by BaseQuickAdapter when it creates the holder. */
    BaseQuickAdapter adapter;

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    /** A click on the child reaches the adapter's OnItemChildClickListener with the row position. */
    public BaseViewHolder addOnClickListener(final int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) adapter.dispatchChildClick(v, getAdapterPosition());
                }
            });
        }
        return this;
    }

    /** A long click on the child reaches the adapter's OnItemChildLongClickListener. */
    public BaseViewHolder addOnLongClickListener(final int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setLongClickable(true);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return adapter != null && adapter.dispatchChildLongClick(v, getAdapterPosition());
                }
            });
        }
        return this;
    }
}
