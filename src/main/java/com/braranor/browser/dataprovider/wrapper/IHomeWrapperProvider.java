package com.braranor.browser.dataprovider.wrapper;

import com.braranor.browser.dataprovider.config.api.wrapper.WrapperModel;

import java.util.List;

/**
 * The home-page wallpapers ConfigCenter fetched, and which one shows next.
 */
public interface IHomeWrapperProvider {
    List<WrapperModel> getAllWrapperList();

    int getWrapperIndex();

    void updateWrapperIndex(int index);

    String getWrapperUUID();

    long getFetchWrapperDataTime();

    void setFetchWrapperDataTime(long time);
}
