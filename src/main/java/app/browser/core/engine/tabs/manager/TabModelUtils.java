package app.browser.core.engine.tabs.manager;

import app.tab.Tab;

import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

/**
 * Index-based operations on a TabModel.
 */
public final class TabModelUtils {

    /**
     * Closes the tab at the index through its tab manager; an index outside the model does nothing.
     */
    public static void closeTabAt(TabModel model, int index) {
        Tab tab = model.getTab(index);
        if (tab != null && tab.getTabGroup() != null) {
            tab.getTabGroup().closeTab(tab);
        }
    }

    /**
     * Selects the tab at the index as chosen by the user.
     */
    public static void setIndex(TabModel model, int index) {
        model.setIndex(index, TabModel.TabSelectionType.FROM_USER);
    }
}
