/*
 * Shows stored translation entries in a draggable list. Each row hands the entry's name and the
 * night flag to a TranslationsView, and gives it the delete listener supplied at construction. The
 * row background is chosen by the same night flag.
 */
package com.braranor.translation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.listener.OnTranslationDeleteListener;
import com.braranor.translation.ui.TranslationsView;

import java.util.List;

public class TranslationsAdapter extends BaseItemDraggableAdapter<TranslationBean, TranslationsAdapter.TranslationHolder> {
    private boolean mNightMode;
    private OnTranslationDeleteListener listener;

    /**
     * The night flag and listener are fixed for the adapter's lifetime. mContext is the base
     * class's field.
     */
    public TranslationsAdapter(Context context, List<TranslationBean> data, boolean night, OnTranslationDeleteListener listener) {
        super(R.layout.layout_translation_history_item, data);
        this.mNightMode = night;
        this.mContext = context;
        this.listener = listener;
    }


    @Override
    public void convert(TranslationHolder helper, TranslationBean item) {
        helper.translation_view.setData(item.getName(), mNightMode);
        // Every row receives the same listener instance, so delete handling happens outside the
        // adapter.
        helper.translation_view.setDeleteListener(listener);
        helper.root.setBackgroundResource(mNightMode ? R.drawable.words_selected_bg_night : R.drawable.words_selected_bg);
    }


    public class TranslationHolder extends BaseViewHolder {

        public TranslationsView translation_view;
        public LinearLayout root;

        public TranslationHolder(View view) {
            super(view);
            translation_view = view.findViewById(R.id.translation_view);
            root = view.findViewById(R.id.root);
        }
    }
}
