package com.braranor.browser.dataprovider.websites;

import com.braranor.browser.dataprovider.database.Website;

import java.util.ArrayList;
import java.util.List;

/**
 * Top sites of the home page grid, per privacy space.
 */
public interface IWebsiteProvider {
    void addWebsite(String title, String url, String domain, boolean addByUser, String spaceId);

    void addWebsite(Website website);

    void deleteWebsite(String url, String spaceId);

    ArrayList<Website> getAllWebsite(String spaceId);

    /**
     * How many sites at the start of the default space's grid stay fixed (from the server).
     */
    int getFixedCount();

    void setFixedCount(int fixedCount);

    boolean isWebsiteExist(String url, String spaceId);

    /**
     * Replaces the space's sites by the given list, in its order.
     */
    void updateWebsite(List<Website> websites, String spaceId);

    void updateWebsiteItem(String oldUrl, String title, String url, String domain, boolean addByUser, String spaceId);
}
