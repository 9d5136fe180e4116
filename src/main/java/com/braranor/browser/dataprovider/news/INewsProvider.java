package com.braranor.browser.dataprovider.news;

import com.braranor.browser.dataprovider.config.model.NewsModel;

import java.util.List;

/**
 * The calls the rest of the program makes on NewsProvider, as it implements them.
 */
public interface INewsProvider {
    int getAdPosition();
    int getChromeVersion();
    String getJsonFile();
    int getSoftAdPosition();
    List<NewsModel.TabsConBean> getTabsList();
    void saveJsonFile(String jsonStr);
    void setAdPosition(int postion);
    void setChromeVersion(int version);
    void setSoftAdPosition(int position);
    void setTabsList(List<NewsModel.TabsConBean> tabsList);
}
