package com.braranor.translation.adapter.groupedadapter.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.braranor.translation.adapter.groupedadapter.adapter.GroupedRecyclerViewAdapter;

/**
 * Grid for a grouped list: header rows take the whole width, child rows one span each.
 */
public class GroupedGridLayoutManager extends GridLayoutManager {

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == GroupedRecyclerViewAdapter.TYPE_HEADER ? spanCount : 1;
            }
        });
    }
}
