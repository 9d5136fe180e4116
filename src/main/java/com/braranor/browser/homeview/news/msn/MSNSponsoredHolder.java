/*
 * Holder the adapter uses for large-image rows. Binding is passed unchanged to the base holder,
 * which picks the large thumbnail and white text from the position.
 */
package com.braranor.browser.homeview.news.msn;

import android.view.View;

import androidx.annotation.NonNull;

import com.braranor.browser.homeview.news.msn.bean.MSNArticleBean;

public class MSNSponsoredHolder extends MSNBaseHolder {
    public MSNSponsoredHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initMSNWidgetData(MSNArticleBean bean, boolean nightMode, int index) {
        super.initMSNWidgetData(bean, nightMode, index);
    }
}
