/*
 * Implements the search-history interface with methods that store nothing: deleteAll and insert do
 * nothing, getCreated returns 0, and getKeyword returns null.
 */
package com.braranor.browser.dataprovider.search.searchhistory;

import android.content.Context;

public class SearchHistoryProvider implements ISearchHistoryProvider {

    private Context mContext;

    public SearchHistoryProvider(Context context) {
        mContext = context;
    }

    @Override
    public void deleteAll() {

    }

    @Override
    public void insert() {

    }

    @Override
    public long getCreated() {
        long latestCreated = 0;

        return latestCreated;
    }

    @Override
    public String getKeyword() {
        return null;
    }
}
