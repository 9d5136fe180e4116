/*
 * Receives the outcome of MSNDataProvider.fetchMSNListData: an article list, or an error code with
 * a message.
 */
package com.braranor.browser.homeview.news.msn.http;

import com.braranor.browser.homeview.news.msn.bean.MSNArticleBean;

import java.util.List;

public interface IMSNDataCallBack {

    public void onSuccess(List<MSNArticleBean> articleBeans);

    public void onFailure(int errorCode, String error);
}
