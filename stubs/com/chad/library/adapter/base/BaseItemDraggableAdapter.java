package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Local replacement for BaseRecyclerViewAdapterHelper 2.x's BaseItemDraggableAdapter (see
 * BaseQuickAdapter in this folder). The project's subclasses never turn dragging or swiping on, so
 * it adds nothing to BaseQuickAdapter.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
