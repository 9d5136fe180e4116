/*
 * Binds open-tab snapshots to list rows showing thumbnail, title and URL, styles the selected row,
 * and routes row taps and close taps to an ImageCallback. It keeps its own items list, which
 * setItems fills and the click and close handlers index into. Closing a row removes it, moves the
 * selection to the last remaining row, and notifies the list and the listener with the removed
 * position and the new count.
 */
package com.braranor.browser.mini.ui.multiwindow;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.multiwindow.OnTabIndexListener;
import app.multiwindow.TabSnapshot;
import app.ui.callback.ImageCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commonview.widget.RoundedImageView;
import com.wordly.translate.browser.R;

import java.util.ArrayList;
import java.util.List;

public class MultiWindowListAdapter extends BaseQuickAdapter<TabSnapshot, MultiWindowListAdapter.MultiWindowListViewHolder> implements OnTabIndexListener {
    public List<TabSnapshot> items = new ArrayList<>();
    public int selectedPosition ;
    public boolean hasCloseButton ;
    public boolean isSelectable;


    public MultiWindowListAdapter(int layoutResId, @Nullable List<TabSnapshot> datas) {
        super(layoutResId, datas);
    }


    @Override
    public void convert(MultiWindowListViewHolder helper, TabSnapshot item) {
        if (helper != null && item != null) {
            TextView title = helper.getView(R.id.multi_window_list_title);
            TextView url = helper.getView(R.id.multi_window_list_url);
            RoundedImageView bitmap = helper.getView(R.id.multi_window_list_image);
            ImageView close = helper.getView(R.id.multi_window_list_close);
            LinearLayout ll_title_container = helper.getView(R.id.ll_multi_window_title_container);
            LinearLayout ll_multi_window_list_container = helper.getView(R.id.ll_multi_window_list_container);
            String titleString = item.getTitle();
            String urlString = item.getUrl();
            Bitmap myBitmap = item.getThumbnail();
            // Without a thumbnail the image shows a white colour resource, so a recycled row never
            // keeps another tab's image.
            if (myBitmap != null) {
                bitmap.setImageBitmap(myBitmap);
            } else {
                bitmap.setImageResource(com.braranor.browser.dataprovider.R.color.white_ffffff);
            }

            // A null title or URL shows as empty text, because TextUtils.isEmpty treats null as
            // empty.
            title.setText(TextUtils.isEmpty(titleString) ? "" : titleString);
            url.setText(TextUtils.isEmpty(urlString) ? "" : urlString);

            // Both branches set every colour and background, which a recycled row needs to drop
            // its previous state.
            if (selectedPosition == helper.getAdapterPosition()) {
                ll_title_container.setBackgroundResource(R.drawable.multi_window_list_selected);
                title.setTextColor(ContextCompat.getColor(mContext, com.braranor.browser.dataprovider.R.color.white_ffffff));
                url.setTextColor(ContextCompat.getColor(mContext, com.braranor.browser.dataprovider.R.color.white_ffffff));
            } else {
                ll_title_container.setBackgroundResource(R.drawable.multi_window_list_normal);
                title.setTextColor(ContextCompat.getColor(mContext, com.braranor.commontools.R.color.dark_212121));
                url.setTextColor(ContextCompat.getColor(mContext, com.braranor.commontools.R.color.gray_999999));

            }
            // Positions are read at tap time, so after a removal the handlers act on the row's
            // current index.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositionSelected(helper.getAdapterPosition());
                }
            });
            ll_multi_window_list_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(helper.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Only the index is reported: the thumbnail and location are null and the size is zero.
     * Negative positions, such as that of a row no longer in the adapter, are filtered out along
     * with those past the end.
     */
    public final void handleItemClick(int position) {
        if (this.itemActionListener != null && position >= 0 && position<items.size()) {
            try {
                this.itemActionListener.onItemClick(null, position, null, 0, 0);
            } catch (Exception e) {
                UmeLogger.i("MultiWindow", "+++++++++click item error+++++++++");
            }
        }
    }

    /**
     * Example: removing position 0 of 3 leaves 2 items, selects index 1 and calls onItemRemoved(0,
     * 2). The range rebind moves the selected style to the new last row. A bad position throws
     * inside the try and is only logged.
     */
    @Override
    public void onPositionSelected(int position) {
        try {
            items.remove(position);
            selectedPosition = items.size()-1;
            notifyItemRemoved(position);
            notifyItemRangeChanged(0, items.size());
            if (this.itemActionListener != null) {
                itemActionListener.onItemRemoved(position, items.size());
            }
        } catch (Exception e) {
            UmeLogger.i("MultiWindow","++++++++delete item error+++++++");
        }
    }

    public void clearItemActionListener() {
        setItemActionListener(null);
    }

    public class MultiWindowListViewHolder extends BaseViewHolder {
        public MultiWindowListViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Replaces the whole content and the selection at once, storing hasCloseButton and
     * isSelectable alongside.
     */
    public void setItems(List<TabSnapshot> items, int selectedIndex, boolean withCloseButton, boolean multiSelect) {
        if (this.items != null) {
            hasCloseButton = withCloseButton;
            isSelectable = multiSelect;
            selectedPosition = selectedIndex;
            this.items.clear();
            this.items.addAll(items);
            setNewData(this.items);
        }
    }


    public ImageCallback itemActionListener;


    public void setItemActionListener(ImageCallback actionListener) {
        this.itemActionListener = actionListener;
    }

}
