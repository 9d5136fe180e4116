/*
 * Mutable holder implementing SearchItem through public fields; setters and getters only assign
 * and return them. key has no setter, so it is set through its public field.
 */
package app.search.ui;

public class SearchItemData implements SearchItem {
  public String key;
  public String icon;
  public String title;
  public String type;
  public String url;

  @Override
  public String getKey() {
    return key;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public String getIcon() {
    return this.icon;
  }

  @Override
  public String getTitle() {
    return this.title;
  }

  @Override
  public String getType() {
    return this.type;
  }

  @Override
  public String getUrl() {
    return this.url;
  }
}
