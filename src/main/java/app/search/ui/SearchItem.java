/*
 * Read-only accessors for a search list item: key, icon, title, type and URL.
 */
package app.search.ui;

public interface SearchItem {

  String getKey();

  String getIcon();

  String getTitle();

  String getType();

  String getUrl();

}
