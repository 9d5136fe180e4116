/*
 * Holds the title, author, time and thumbnail views shared by every news row and fills them from
 * one article. The views are looked up once in the constructor, and the adapter then calls
 * initMSNWidgetData on each bind. The choice of large thumbnail and white text is made from the
 * adapter position with the same multiple-of-five rule the adapter uses to pick the large layout,
 * so the two must stay in step.
 */
package com.braranor.browser.homeview.news.msn;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.drawable2.ColorResources;
import app.res.drawable2.ViewIds;

import com.braranor.browser.homeview.news.msn.bean.MSNArticleBean;
import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.utils.DateUtils;

public abstract class MSNBaseHolder extends  RecyclerView.ViewHolder{
    private TextView mTitleView;
    private TextView mAuthorView;
    private TextView mTimeView;
    private ImageView mThumbView;
    private Context mContext;
    public MSNBaseHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mTitleView = itemView.findViewById(ViewIds.msn_title);
        mThumbView = itemView.findViewById(ViewIds.msn_thumb);
        mAuthorView = itemView.findViewById(ViewIds.msn_author);
        mTimeView = itemView.findViewById(ViewIds.msn_time);
    }

    /**
     * A null bean leaves the views showing whatever this recycled holder last displayed. An empty
     * title or author becomes empty text.
     */
    public void initMSNWidgetData(MSNArticleBean bean, boolean nightMode, int index) {
        if (bean != null) {
            String title = bean.getTitle();
            mTitleView.setText(TextUtils.isEmpty(title) ? "" : title);
            String author = bean.getAuthor();
            mAuthorView.setText(TextUtils.isEmpty(author) ? "" : author);
            String utcTime = bean.getPublishTime();
            // If the publish time is empty, the time view is shown as empty text.
            if (!TextUtils.isEmpty(utcTime)) {
                // The UTC string is turned into epoch milliseconds and then into relative text
                // such as '3 hours ago' by MSNUtils.
                long publishTimeLong = DateUtils.utc2Long(utcTime);
                utcTime = MSNUtils.getMSNPublisherTime(publishTimeLong);
                mTimeView.setText(utcTime);
            } else {
                mTimeView.setText("");
            }
            // Must match MSNAdapter.getItemViewType so that rows inflated with the large layout
            // get the large thumbnail.
            boolean isLargeImage = index % 5 == 0;
            if (isLargeImage) {
                String url = bean.getLargeThumbnailURL();
                int placeHolder = ColorResources.gray_E8E8E8;
                ImageLoader.loadImage(mContext, url, placeHolder, mThumbView);
                // Large rows use white text whatever the night-mode flag is.
                int color = ContextCompat.getColor(mContext, ColorResources.white_FFFFFF);
                mTitleView.setTextColor(color);
                mAuthorView.setTextColor(color);
                mTimeView.setTextColor(color);
            } else {
                // Normal rows take the smaller thumbnail and choose their text colors by night
                // mode.
                String url = bean.getThumbnailURL();
                int placeHolder = ColorResources.gray_E8E8E8;
                ImageLoader.loadImage(mContext, url, placeHolder, mThumbView);
                mTitleView.setTextColor(ContextCompat.getColor(mContext, nightMode ? ColorResources.white_DBDBDB : ColorResources.dark_03081A));
                mAuthorView.setTextColor(ContextCompat.getColor(mContext, nightMode ? ColorResources.gray_8D8F99 : ColorResources.gray_B0B3BF));
                mTimeView.setTextColor(ContextCompat.getColor(mContext, nightMode ? ColorResources.gray_8D8F99 : ColorResources.gray_B0B3BF));
            }
        }
    }
}
