package app.browser.main.ui.widget.toolbar;

import app.tab.Tab;

/**
 * What the browser screen hears from ToolbarController besides the bars it updates itself:
 * loading starts and ends, the URL changes, another tab becomes current.
 */
public abstract class ToolbarTabListener {
    public void onLoadingChanged(Tab tab, boolean loading) {
    }

    public void onUrlChanged(Tab tab, String url) {
    }

    public void onTabSelected(Tab tab) {
    }
}
