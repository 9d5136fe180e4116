/*
 * Holder for the standard news row. Its bind method passes straight through to the base holder,
 * which sets text, time, colors and thumbnail.
 */
package com.braranor.browser.homeview.news.msn;

import android.view.View;

import androidx.annotation.NonNull;

import com.braranor.browser.homeview.news.msn.bean.MSNArticleBean;

public class MSNNormalHolder extends MSNBaseHolder {
    public MSNNormalHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initMSNWidgetData(MSNArticleBean bean, boolean nightMode, int index) {
        super.initMSNWidgetData(bean, nightMode, index);
    }
}
