/*
 * Contract for search history: clearing all entries, inserting one, and reading a keyword and its
 * creation time.
 */
package com.braranor.browser.dataprovider.search.searchhistory;

/**
 * The calls SearchHistoryProvider implements.
 */
public interface ISearchHistoryProvider {
    void deleteAll();

    void insert();

    long getCreated();

    String getKeyword();
}
