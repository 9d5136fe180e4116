package app.browser.tab;

import java.util.ArrayList;
import java.util.List;

import app.tab.Tab;
import app.tab.TabObserver;

import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

/**
 * One list of tabs (normal or incognito) with its selected index. Observers added here observe
 * every tab of the list. Selection changes are reported to the manager.
 */
public class TabModelImpl implements TabModel {
    public final boolean incognito;
    public final TabManagerImpl manager;
    public final List<Tab> tabs = new ArrayList<>();
    public final List<TabObserver> observers = new ArrayList<>();
    public int index = -1;

    public TabModelImpl(boolean incognito, TabManagerImpl manager) {
        this.incognito = incognito;
        this.manager = manager;
    }

    @Override
    public void addObserver(TabObserver observer) {
        observers.add(observer);
        for (Tab tab : tabs) {
            tab.addObserver(observer);
        }
    }

    @Override
    public void removeObserver(TabObserver observer) {
        observers.remove(observer);
        for (Tab tab : tabs) {
            tab.removeObserver(observer);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int index() {
        return index;
    }

    @Override
    public Tab getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public Tab getCurrentTab() {
        return getTab(index);
    }

    @Override
    public boolean isIncognito() {
        return incognito;
    }

    @Override
    public boolean containsTab(Tab tab) {
        return tabs.contains(tab);
    }

    @Override
    public void closeAllTabs() {
        for (Tab tab : new ArrayList<>(tabs)) {
            manager.closeTab(tab);
        }
    }

    /**
     * The tab shown before is hidden and the selected one activated; the manager hears of it
     * when this is its current model.
     */
    @Override
    public void setIndex(int index, TabSelectionType type) {
        Tab old = getCurrentTab();
        Tab selected = getTab(index);
        if (selected == null) {
            return;
        }
        this.index = index;
        if (old != selected) {
            if (old != null) {
                old.hide();
            }
        }
        selected.activate(type);
        manager.onSelectionChanged(this);
    }

    @Override
    public int indexOfTab(Tab tab) {
        return tabs.indexOf(tab);
    }

    /**
     * A negative or too large index appends. The selected index keeps pointing at the same tab.
     */
    @Override
    public void addTab(Tab tab, int index, TabLaunchType type) {
        if (index < 0 || index > tabs.size()) {
            index = tabs.size();
        }
        tabs.add(index, tab);
        if (index <= this.index) {
            this.index++;
        }
        for (TabObserver observer : observers) {
            tab.addObserver(observer);
        }
    }

    @Override
    public void moveTab(int id, int newIndex) {
        for (Tab tab : tabs) {
            if (tab.getId() == id) {
                Tab current = getCurrentTab();
                tabs.remove(tab);
                tabs.add(Math.max(0, Math.min(newIndex, tabs.size())), tab);
                index = tabs.indexOf(current);
                return;
            }
        }
    }

    /**
     * Takes the tab out of the list without destroying it. When it was selected, the tab taking
     * its place is selected, or the one before it when it was the last.
     */
    public void removeTab(Tab tab) {
        int position = tabs.indexOf(tab);
        if (position < 0) {
            return;
        }
        tabs.remove(position);
        if (position < index || index >= tabs.size()) {
            index--;
        }
        if (index < 0 && !tabs.isEmpty()) {
            index = 0;
        }
    }

    @Override
    public void destroy() {
        for (Tab tab : tabs) {
            tab.destroy();
        }
        tabs.clear();
        index = -1;
    }
}
