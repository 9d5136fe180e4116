package com.braranor.translation.holder;

import android.view.ViewGroup;

/**
 * What a BannerAdapter subclass supplies: a holder for a view type, and the binding of one item
 * given its real (unlooped) position and the real item count.
 */
public interface IViewHolder<T, VH> {

    VH onCreateHolder(ViewGroup parent, int viewType);

    void onBindView(VH holder, T data, int position, int size);
}
