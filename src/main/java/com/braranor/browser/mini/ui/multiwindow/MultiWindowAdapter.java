/*
 * Binds open-tab snapshots to grid cards showing title and thumbnail, highlights the selected
 * card, and reports taps and closes to an ImageCallback. Card height comes from a cached itemSize
 * and the current orientation. When the selected card is bound, a posted task records its screen
 * location, size and position, which getLocation and getSelectedInfo expose. Closing a card goes
 * through onPositionSelected, which removes it from items, moves the selection to the last
 * remaining card and notifies both the grid and the listener.
 */
package com.braranor.browser.mini.ui.multiwindow;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commonview.widget.RoundedImageView;
import com.wordly.translate.browser.R;

import java.util.ArrayList;
import java.util.List;

public class MultiWindowAdapter extends BaseQuickAdapter<TabSnapshot, MultiWindowAdapter.MultiWindowViewHolder> implements OnTabIndexListener {

    /**
     * This is the list that click and close handling index into; setItems refills it and passes it
     * to setNewData.
     */
    public List<TabSnapshot> items = new ArrayList<>();

    public int selectedPosition ;
    public boolean hasCloseButton ;
    public boolean isSelectable;
    /**
     * Both stay null until a selected card has been bound and its posted task has run.
     */
    public int[] locationOnScreen ;
    public  int[] selectedItemInfo;
    public int itemSize;

    public MultiWindowAdapter(int layoutResId, @Nullable List<TabSnapshot> datas) {
        super(layoutResId, datas);
    }

    @Override
    public void convert(MultiWindowViewHolder helper, TabSnapshot item) {
       if(helper!=null && item!=null){
           // Computed once, on the first bind: half the shorter screen side minus 22dp. For
           // example, a 1080px shortest side at 3x density gives 540 - 66 = 474px, so cards are
           // 758px tall in portrait and 663px in landscape.
           if (itemSize==0){
               itemSize = Math.min(DensityUtils.screenWidth(mContext),DensityUtils.screenHeight(mContext))/2 - DensityUtils.dip2px(mContext,22);
            }
           TextView title = helper.getView(R.id.item_multi_window_title);
           ImageView close = helper.getView(R.id.item_multi_window_close);
           RoundedImageView bitmap = helper.getView(R.id.item_multi_window_thumb);
           LinearLayout ll_title_container = helper.getView(R.id.ll_title_container);
           String titleString = item.getTitle();
           Bitmap myBitmap = item.getThumbnail();
           Configuration config = mContext.getResources().getConfiguration();
           if (config.orientation == Configuration.ORIENTATION_PORTRAIT){
               ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
               params.height = (int) (itemSize*1.6);
               helper.itemView.setLayoutParams(params);
           }else{
               ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
               params.height = (int) (itemSize*1.4);
               helper.itemView.setLayoutParams(params);
           }
            title.setText(TextUtils.isEmpty(titleString) ? "" :titleString);
            if(myBitmap!=null){
                bitmap.setImageBitmap(myBitmap);
            }else{
                bitmap.setImageResource(com.braranor.browser.dataprovider.R.color.white_ffffff);
            }
            // The listeners read helper.getAdapterPosition at click time instead of capturing a
            // position, so they follow the card when items shift after a removal.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(helper.getAdapterPosition(), v);
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositionSelected(helper.getAdapterPosition());
                }
            });
            if (selectedPosition == helper.getAdapterPosition()) {
                ll_title_container.setBackgroundResource(R.drawable.shape_multi_window_title_selected);
                title.setTextColor(ContextCompat.getColor(mContext, com.braranor.browser.dataprovider.R.color.white_ffffff));
                close.setImageResource(R.mipmap.multi_window_close_white);
                // Posted so that the card's location and size are read after layout has run, not
                // during binding.
                helper.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        locationOnScreen = new int[2];
                        helper.itemView.getLocationOnScreen(locationOnScreen);
                        selectedItemInfo   = new int[3];
                        selectedItemInfo[0] = helper.itemView.getWidth();
                        selectedItemInfo[1] = helper.itemView.getHeight();
                        selectedItemInfo[2] = helper.getAdapterPosition();
                    }
                });
            } else {
                ll_title_container.setBackgroundResource(R.drawable.shape_multi_window_title);
                title.setTextColor(ContextCompat.getColor(mContext, com.braranor.commontools.R.color.dark_212121));
                close.setImageResource(R.mipmap.multi_window_close_dark);
            }
        }
    }


    /**
     * Passes the clicked tab's thumbnail and the card's on-screen position and size to the
     * listener. Positions at or past the end of the list are ignored, and exceptions from the
     * lookup or the listener are logged.
     */
    public final void handleItemClick(int position, View view) {
        if (this.itemActionListener != null && position<items.size()) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            try {
                this.itemActionListener.onItemClick(items.get(position).getThumbnail(), position, location, view.getWidth(), view.getHeight());
            } catch (Exception e) {
                UmeLogger.i("MultiWindow", "click item error");
            }
        }
    }

    /**
     * Example: with 4 items and position 1, the list shrinks to 3, the selection becomes index 2,
     * and the listener gets (1, 3). notifyItemRangeChanged rebinds every remaining card so the
     * selected style moves. An out-of-range position throws inside the try and is logged.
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
            UmeLogger.i("MultiWindow", "delete item error");
        }
    }

    public int[] getLocation(){
        return this.locationOnScreen;
    }

    public int[] getSelectedInfo(){
        return this.selectedItemInfo;
    }
    public void clearItemActionListener() {
        setItemActionListener(null);
    }

    public class MultiWindowViewHolder extends BaseViewHolder {
        public MultiWindowViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Clears and refills the adapter's own list with the caller's items, stores the selection and
     * flags, then hands the list to setNewData.
     */
    public void setItems(List<TabSnapshot> items,int selectedIndex,boolean withCloseButton ,boolean multiSelect) {
        if (this.items != null) {
            this.hasCloseButton = withCloseButton;
            this.isSelectable = multiSelect;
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
