/*
 * Fills a FlowLayout with one child view per TagAdapter item, and rebuilds all the children
 * whenever the adapter reports a change. setAdapter registers this layout as the adapter's
 * listener and builds at once. Each child's click and long-click handlers carry its item position.
 * They read the listener fields only when fired, so listeners may be set before or after the
 * adapter.
 */
package com.braranor.commonview.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.resources2.flow.TagAdapter;

/**
 * A FlowLayout whose children are the views of a TagAdapter, rebuilt whenever the adapter's data
 * changes. Taps and long presses on a tag are reported with its position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private OnTagLongClickListener onTagLongClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagLongClickListener {
        boolean onTagLongClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // The adapter must be non-null, since it is dereferenced here.
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnTagLongClickListener(OnTagLongClickListener listener) {
        this.onTagLongClickListener = listener;
    }

    @Override
    public void onChanged() {
        // Every child is removed first, so a rebuild replaces the tags instead of appending to
        // them. With no adapter the layout ends empty.
        removeAllViews();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    /**
     * The type parameter captures the adapter's wildcard, so the result of getItem(i) can be
     * passed back to getView of the same adapter.
     */
    private <T> void addTags(TagAdapter<T> tagAdapter) {
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            // The index is copied into a final local so that each tag's anonymous listeners keep
            // their own position.
            final int position = i;
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            tag.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press is consumed only when a listener exists and returns true.
                    // Otherwise false lets the view's normal long-press handling go on.
                    return onTagLongClickListener != null
                            && onTagLongClickListener.onTagLongClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tag);
        }
    }
}
