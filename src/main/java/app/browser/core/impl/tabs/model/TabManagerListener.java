package app.browser.core.impl.tabs.model;

import app.tab.Tab;

import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

/**
 * Told by the tab manager about its tabs: a tab was created or closed (onTabEvent), the current
 * model switched between normal and incognito (onModelsChanged: new model, old model), or the
 * current tab changed (onChange).
 */
public interface TabManagerListener {
    void onTabEvent(Tab tab);

    void onModelsChanged(TabModel newModel, TabModel oldModel);

    void onChange();
}
