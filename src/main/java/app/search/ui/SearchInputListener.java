/*
 * Callbacks for running a search, reporting an engine change and closing search input.
 */
package app.search.ui;

public interface SearchInputListener {

  void search(String word, String from);

  void onEngineChanged(String engineName);

  void closeSearch();

}
