package com.braranor.browser.homeview.news;

import android.view.View;

/**
 * One page of the news panel (a web page tab or the Taboola feed) as the panel drives it.
 */
public interface INewsViewProvider {
    View getView();

    void destroy();

    boolean isScrollTop();

    boolean isEmpty();

    void nightMode(boolean enable);

    void refreshView();
}
