/*
 * Feeds the news RecyclerView. Each article in the list becomes a row, and one extra footer row
 * follows, shown only once the data source has reported that no more articles exist.
 * getItemViewType picks the footer for the last position and the large-image layout for every
 * position divisible by five. onCreateViewHolder maps those types to holder classes, and
 * onBindViewHolder fills article rows and makes a click open the article URL. The list and the
 * night-mode flag are replaced from outside, and each change redraws the whole list.
 */
package com.braranor.browser.homeview.news.msn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.browser.ids.LayoutIds;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.homeview.news.msn.bean.MSNArticleBean;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.BrowserUtils;

import java.util.List;

public class MSNAdapter extends RecyclerView.Adapter<MSNBaseHolder> {
    public static final int MSN_VIEW_TYPE_NORMAL = 0;
    public static final int MSN_VIEW_TYPE_SPONSORED = 1;
    public static final int MSN_VIEW_TYPE_IMAGE_LARGE = 2;
    public static final int MSN_VIEW_TYPE_NO_MORE = 3;
    private Context mContext;
    /**
     * Holds the caller's list reference rather than a copy, so changes the caller makes to that
     * list show on the next redraw.
     */
    private List<MSNArticleBean> mData;
    private boolean mNightMode;
    private boolean mNoMore;

    public MSNAdapter(Context context) {
        mContext = context;
        mNightMode = DataProvider.getInstance().getAppSettings().isNightMode();
    }

    /**
     * Picks the layout label from the position using the same rule as getItemViewType: positions 0
     * and 5 log 'large', and position 3 logs 'normal'.
     */
    private void postNewsClickEvent(int index, boolean isSponsored) {
        Bundle bundle = new Bundle();
        String isIMG = index % 5 == 0 ? "large" : "normal";
        bundle.putString("newsType", isIMG);
        UmeAnalytics.logEvent(mContext, "msn_news_click", bundle);
    }

    @Override
    public int getItemCount() {
        // Always one more than the list size, to make room for the footer; with no data yet the
        // footer is the only row.
        return mData != null ? mData.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs first so it wins over the multiple-of-five rule; with 10 articles,
        // position 10 is the footer.
        if (position == getItemCount() - 1) {
             return MSN_VIEW_TYPE_NO_MORE;
        }
        // Every fifth item uses the large image layout.
        return position % 5 == 0 ? MSN_VIEW_TYPE_IMAGE_LARGE : MSN_VIEW_TYPE_NORMAL;
    }

    public void onNightMode(boolean mode) {
        mNightMode = mode;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored, keeping the current rows and the old no-more flag.
     */
    public void updateMSNListData(List<MSNArticleBean> list, boolean noMore) {
        if (list != null) {
            this.mData = list;
            this.mNoMore = noMore;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MSNBaseHolder holder, int index) {
        // Positions inside the list are article rows. The click listener reads getAdapterPosition
        // at click time, so the logged position is where the row is now, not where it was bound.
        if (mData != null && index >= 0 && index < mData.size()) {
            final MSNArticleBean bean = mData.get(index);
            holder.initMSNWidgetData(bean, mNightMode, index);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String redirectURL = bean.getClickURL();
                    if (!TextUtils.isEmpty(redirectURL)) {
                        BrowserUtils.openUrl(mContext, redirectURL, false, false);
                        postNewsClickEvent(holder.getAdapterPosition(), bean.isPromoted());
                    }
                }
            });
        } else  if (index == getItemCount() - 1) {
            View view = holder.itemView;
            view.setVisibility(mNoMore ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public MSNBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MSNBaseHolder holder;
        if (viewType == MSN_VIEW_TYPE_NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(LayoutIds.item_list_msn_normal, parent, false);
            holder = new MSNNormalHolder(view);
        } else if (viewType == MSN_VIEW_TYPE_NO_MORE) {
            View view = LayoutInflater.from(mContext).inflate(LayoutIds.item_list_msn_no_more, parent, false);
            holder = new MSNNoMoreHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(LayoutIds.item_list_msn_image_large, parent, false);
            holder = new MSNSponsoredHolder(view);
        }
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item ID.
        return position;
    }
}
