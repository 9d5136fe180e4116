/*
 * Contract for search engines: listing them and their names, looking one up by name or position,
 * tracking the current and default engines, building search and suggestion URLs from a keyword,
 * and applying a server SearchEngineModel.
 */
package com.braranor.browser.dataprovider.search.searchengine;

import com.braranor.browser.dataprovider.config.model.SearchEngineModel;
import com.braranor.browser.dataprovider.database.SearchEngine;

import java.util.List;

/**
 * The calls the rest of the program makes on SearchEngineProviderImpl, as it implements them.
 */
public interface ISearchEngineProvider {
    List<SearchEngine> getAllSearchEngine();
    List<String> getAllSearchEngineName();
    SearchEngine getCurrentEngine();
    SearchEngine getCurrentEngineTemporary();
    String getDefaultEngineJson();
    SearchEngine getDefaultSearchEngine();
    SearchEngine getSearchEngineByName(String engineName);
    /**
     * Gives the int position of the named engine; what an unknown name yields is left to the
     * implementation.
     */
    int getSearchEngineIndex(String engineName);
    String getSearchUrl(String engineName, String keyword);
    String getSuggestUrl(String keyword);
    String getTransferDefaultEngine();
    void setCurrentEngine(String search_engine_name);
    void setDefaultEngineJson(String engineJson);
    void setDefaultSearchEngine(String search_engine_name);
    void updateSearchEngine(SearchEngineModel model);
    int getVersion();
}
