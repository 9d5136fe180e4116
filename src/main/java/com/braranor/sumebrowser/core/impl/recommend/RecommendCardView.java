/*
 * Builds a vertical list of text rows, one per NavigationItem, showing its title. Each row loads
 * the item's url into whichever tab is current at the moment it is tapped. The card hides itself
 * when it has no rows to show.
 */
package com.braranor.sumebrowser.core.impl.recommend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.browser.core.BrowserManager;
import app.navigation.model.NavigationItem;
import app.tab.Tab;

/**
 * A card listing pages recommended for the current page; tapping one opens it in the current tab.
 */
public class RecommendCardView extends LinearLayout {

    public RecommendCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setData(List<NavigationItem> items) {
        // Old rows are removed first, so each call replaces the list rather than adding to it.
        removeAllViews();
        // A null list hides the card. An empty list adds no rows and is hidden by the last line.
        if (items == null) {
            setVisibility(GONE);
            return;
        }
        for (final NavigationItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is looked up on each tap, not when the row is built. If no tab is
                    // current, the tap does nothing.
                    Tab tab = BrowserManager.getInstance().getTabManager().getCurrentTab();
                    if (tab != null) {
                        tab.loadUrl(item.url);
                    }
                }
            });
            addView(row);
        }
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
    }
}
