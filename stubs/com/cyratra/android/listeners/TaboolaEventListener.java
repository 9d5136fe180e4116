/*
 * Stand-in for the Taboola SDK's widget event listener (vendor code, not on Maven Central); the
 * widget stand-in never calls it, since it shows no items.
 */
package com.cyratra.android.listeners;

import com.cyratra.android.TaboolaWidget;

public interface TaboolaEventListener {
    boolean taboolaViewItemClickHandler(String url, boolean organic);

    void taboolaViewResizeHandler(TaboolaWidget widget, int height);
}
