/*
 * Maps a news type number to an INewsViewProvider: 2 builds a TaboolaView with the night flag, 4 a
 * TabPage bound to tabItem, and every other value, 1 and 3 included, returns null, so callers must
 * check.
 */
package com.braranor.browser.homeview.news;

import android.content.Context;

import com.braranor.browser.homeview.news.tab.TabItem;
import com.braranor.browser.homeview.news.tab.TabPage;
import com.braranor.browser.homeview.news.taboola.TaboolaView;

public class NewsViewFactory {

  public static INewsViewProvider createNewsView(
      Context context, int newsType, TabItem tabItem, boolean nightMode) {
    switch (newsType) {
      case 1:
        return null;

      case 2:
        return new TaboolaView(context, nightMode);

      case 3:
        return null;

      case 4:
        TabPage tabPage = new TabPage(context);
        tabPage.setTabItem(tabItem);
        return tabPage;

      default:
        return null;
    }
  }
}
