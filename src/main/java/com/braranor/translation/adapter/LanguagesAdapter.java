/*
 * Binds LanguageSource entries into rows with a name and a LikeButton selector, using the
 * draggable BaseItemDraggableAdapter. Selection is read from each item's isSelect on every bind.
 * Taps on the button are reported to an OnLanguageSelectListener with the row's adapter position
 * at tap time, and the adapter does not change the item's selection itself.
 */
package com.braranor.translation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.browser.dataprovider.config.model.LanguageSource;
import com.braranor.translation.R;
import com.braranor.translation.like.LikeButton;
import com.braranor.translation.like.OnLikeListener;
import com.braranor.translation.listener.OnLanguageSelectListener;

import java.util.List;

public class LanguagesAdapter extends BaseItemDraggableAdapter<LanguageSource,LanguagesAdapter.TranslationHolder> {

    private OnLanguageSelectListener onLanguageSelectListener;

    public LanguagesAdapter(Context context, List<LanguageSource> data) {
        // Rows are inflated from layout_language_item, and mContext is the base adapter's context
        // field.
        super(R.layout.layout_language_item, data);
        this.mContext = context;
    }

    public void setLanguageListener(OnLanguageSelectListener onLanguageSelectListener) {
        this.onLanguageSelectListener = onLanguageSelectListener;
    }

    @Override
    public void convert(TranslationHolder helper, LanguageSource item) {

        helper.text_language_name.setText(item.getLocal_name());

        // A new listener is set on each bind so it refers to this holder; the position is read
        // when the tap happens, through getAdapterPosition.
        helper.language_selector.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                likeButton.setLiked(true);
                if(onLanguageSelectListener != null ){
                    onLanguageSelectListener.onLanguageListener(true,helper.getAdapterPosition());
                }

                // The activated flags on the name and the row mirror selection and are set again
                // from isSelect on the next bind.
                helper.text_language_name.setActivated(true);
                helper.root.setActivated(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                likeButton.setLiked(true);
                if(onLanguageSelectListener != null ){
                    onLanguageSelectListener.onLanguageListener(true,helper.getAdapterPosition());
                }
            }});
        helper.language_selector.setLiked(item.isSelect());

        helper.text_language_name.setActivated(item.isSelect());
        helper.root.setActivated(item.isSelect());

    }

    /**
     * Holder caching the three views that convert uses: the name text, the selector button and the
     * row root.
     */
    public class TranslationHolder extends BaseViewHolder {
        public TextView text_language_name;
        public LikeButton language_selector;
        public View root;
        public TranslationHolder(View v) {
            super(v);
            text_language_name = (TextView) v.findViewById(R.id.text_language_name);
            language_selector = (LikeButton) v.findViewById(R.id.language_selector);
            root = v.findViewById(R.id.root);
        }
    }
}
