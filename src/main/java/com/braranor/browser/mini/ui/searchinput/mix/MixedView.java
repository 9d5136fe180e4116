/*
 * Groups a search history view and a most-visited view and passes night-mode changes on to both.
 * Either field may be null, and setNightMode skips whichever one has not been assigned.
 */
package com.braranor.browser.mini.ui.searchinput.mix;

import com.braranor.browser.mini.ui.searchinput.ChildLinearLayout;
import com.braranor.browser.mini.ui.searchinput.mix.history.SearchHistoryView;
import com.braranor.browser.mini.ui.searchinput.mix.most.MostVisitedView;

public class MixedView extends ChildLinearLayout {
    public SearchHistoryView searchHistoryView;
    public MostVisitedView mostVisitedView;

    protected MixedView() {
        super(null);
    }

    @Override
    public void setNightMode(boolean nightMode) {
        if (mostVisitedView != null) {
            mostVisitedView.setNightMode(nightMode);
        }
        if (searchHistoryView != null) {
            searchHistoryView.setNightMode(nightMode);
        }
    }
}
