/*
 * Displays a page's back/forward history as a list inside a card and reports taps to a listener.
 * The view inflates its own layout and connects a RecyclerView to BackForwardAdapter. setHistory
 * hands over the entries and the current position, which the adapter highlights while binding.
 * setNightMode recolors the card and sets the adapter flag used for the other titles.
 */
package com.braranor.browser.mini.ui.backforwardlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.webview.api.WebPageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wordly.translate.browser.R;

import java.util.List;

public class BackForwardView extends LinearLayout {

    public Context context;
    public RecyclerView recyclerView;
    public BackForwardAdapter adapter;
    public CardView cardView;

    /**
     * Optional; while it is null, item taps are ignored.
     */
    public OnHistoryItemClickListener listener;

    public interface OnHistoryItemClickListener{
        void onItemClick(int position, WebPageInfo item);
    }

    public BackForwardView(@NonNull Context context) {
        this(context, null);
    }

    public BackForwardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attributes and style 0. The layout is
     * inflated into this LinearLayout before the card and list are looked up.
     */
    public BackForwardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStylAttr) {
        super(context, attrs, defStylAttr);

        LayoutInflater.from(context).inflate(R.layout.view_backforwardlist, this);
        this.context = context;

        cardView = (CardView) findViewById(R.id.card_view);
        recyclerView = (RecyclerView) findViewById(android.R.id.list);

        initViews();
    }

    public final void initViews(){
        adapter = new BackForwardAdapter(R.layout.item_backforward_list);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::handleItemClick);
    }


    /**
     * position is checked against the current data size before lookup, so an index past the end is
     * dropped instead of read.
     */
    private void handleItemClick(BaseQuickAdapter ad, View view, int position) {
        List<WebPageInfo> items = adapter.getData();
        if (position < items.size()){
            WebPageInfo item = items.get(position);
            if (listener != null){
                listener.onItemClick(position,item);
            }
        }
    }


    /**
     * The index is stored before setNewData, so rows bound from the new data already use it; for
     * example, index 2 with five entries highlights the third row.
     */
    public void setHistory(List<WebPageInfo> items, int index){
        adapter.setCurrentIndex(index);
        adapter.setNewData(items);
    }

    public void setListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter flag only affects rows bound after this call, such as those from the next
     * setHistory.
     */
    public void setNightMode(boolean nightMode){
        if (nightMode) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, com.braranor.commontools.R.color.black_333333));
        }else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, com.braranor.browser.dataprovider.R.color.white_ffffff));
        }
        adapter.setNightMode(nightMode);
    }



    public static class BackForwardAdapter extends BaseQuickAdapter<WebPageInfo, BackForwardViewHolder>{

        public boolean nightMode;
        /**
         * Position of the current page in the data; that row's title is blue regardless of night
         * mode.
         */
        public int currentIndex;

        public BackForwardAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(@NonNull BackForwardViewHolder helper, WebPageInfo item) {
            // The row's position comes from indexOf, which matches by equals and returns the first
            // matching entry.
            int index = getData().indexOf(item);

            @ColorInt int titleColor;
            if (index == currentIndex){
                titleColor = ContextCompat.getColor(mContext, com.braranor.commontools.R.color.blue_308DDD);
            }else {
                if (nightMode){
                    titleColor = ContextCompat.getColor(mContext, com.braranor.commontools.R.color.dark_DCDCDC);
                }else {
                    titleColor = ContextCompat.getColor(mContext, com.braranor.browser.dataprovider.R.color.black_212121);
                }
            }
            helper.title.setTextColor(titleColor);

            // Type 1 is the home page.
            if (item.getType() == 1){
                helper.icon.setImageResource(R.mipmap.toolbar_home);
            }else {
                // Other entries show their favicon, or a default icon when they have none.
                Bitmap bitmap = item.getFavicon();
                if (bitmap == null){
                    helper.icon.setImageResource(com.braranor.commontools.R.mipmap.ic_default_earth);
                }else {
                    helper.icon.setImageBitmap(bitmap);
                }
            }

            String title = item.getTitle();
            // Entries without a title show their URL instead.
            if (TextUtils.isEmpty(title)){
                title = item.getUrl();
            }
            helper.title.setText(title);

            // Only the last row hides its separator; with three entries, index 2 equals size - 1.
            if (index == getData().size() - 1){
                helper.line.setVisibility(View.GONE);
            }else {
                helper.line.setVisibility(View.VISIBLE);
            }
        }

        public void setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
        }
    }


    /**
     * Caches a row's icon, title and separator so convert does not look them up on each bind.
     */
    public static class BackForwardViewHolder extends BaseViewHolder {

        public View itemLayout;
        public ImageView icon;
        public TextView title;
        public View line;

        public BackForwardViewHolder(View v) {
            super(v);

            itemLayout = v;
            icon = (ImageView) v.findViewById(androidx.media.R.id.icon);
            title = (TextView) v.findViewById(androidx.media.R.id.title);
            line = v.findViewById(R.id.line);
        }
    }

}
