package com.braranor.browser.dataprovider.mainpage;

import com.braranor.browser.dataprovider.operator.bean.StartMainPageBean;

/**
 * The calls the rest of the program makes on MainPagerProvider, as it implements them.
 */
public interface IMainPagerProvider {
    String getDefaultHomePageUrl();
    String getStartPageUrl();
    void setDefaultHomePageUrl(String url);
    void setStartPageUrl(String url);
    void updateServer(StartMainPageBean pageBean);
}
