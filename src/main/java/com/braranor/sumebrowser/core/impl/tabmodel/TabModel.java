package com.braranor.sumebrowser.core.impl.tabmodel;

import app.tab.Tab;
import app.tab.TabObserver;

/**
 * The interface that represents a list of tabs.
 */
public interface TabModel {

    /**
     * A cause of a TabSelection event.
     *
     * FROM_USER: The user explicitly selected the new Tab.
     * FROM_NEW: A new Tab was selected as a result of having just been created.
     * FROM_CLOSE: A Tab was selected as a result of its previous neighbor being closed.
     * FROM_EXIT: A Tab was selected as a result of the model being selected or the current Tab being closed.
     */
    public enum TabSelectionType {
        /**
         * These constants are in alphabetical order, not the order described above. Any value
         * based on ordinal() follows this declared order.
         */
        FROM_CLOSE,
        FROM_EXIT,
        FROM_NEW,
        FROM_USER
    }

    /**
     * A cause of a TabCreation event.
     *
     * FROM_LINK: User clicked a link
     * FROM_EXTERNAL_APP: Link opened from an external application
     * FROM_MENU_OR_OVERVIEW: Link opened by clicking a toolbar button, the favorite button in the URL bar, or
     * creating a new tab in overview mode.
     * FROM_RESTORE: Tab created when restoring from the disk
     * FROM_LONGPRESS_FOREGROUND: Tab created when a link was long-pressed then opened in a new tab
     * FROM_LONGPRESS_BACKGROUND: Tab created when a link was long-pressed then opened in a background tab
     */
    public enum TabLaunchType {
        /**
         * The description above covers only the first six constants. FROM_INSTANT and
         * FROM_KEYBOARD are not described, and appending rather than inserting keeps the existing
         * ordinals stable.
         */
        FROM_LINK,
        FROM_EXTERNAL_APP,
        FROM_MENU_OR_OVERVIEW,
        FROM_RESTORE,
        FROM_LONGPRESS_FOREGROUND,
        FROM_LONGPRESS_BACKGROUND,
        FROM_INSTANT,
        FROM_KEYBOARD
    }

    /**
     * Add the given observer to this instance.
     *
     * @param observer The observer of this instance.
     */
    void addObserver(TabObserver observer);

    /**
     * Remove the given observer from this instance.
     *
     * @param observer The observer to remove.
     */
    void removeObserver(TabObserver observer);

    /**
     * @return The number of tabs in this model.
     */
    int getCount();

    /**
     * @return The currently selected index.
     */
    int index();

    /**
     * Return the tab for the given index.
     *
     * @param index The index into the tab list.
     * @return The tab corresponding to the given index.
     */
    Tab getTab(int index);

    /**
     * @return Whether or not this is the incognito tab model.
     */
    boolean isIncognito();

    /**
     * Whether or not this {@link TabModel} contains the given {@link Tab} instance.
     *
     * @param tab The given tab to check for.
     * @return Whether or not this tab is in this model.
     */
    boolean containsTab(Tab tab);

    /**
     * Close all tabs.
     */
    void closeAllTabs();

    /**
     * Set the index of the current tab.
     *
     * @param index The index to select.
     * @param type The type of selection. Allowed values: FROM_USER, FROM_NEW, FROM_CLOSE, FROM_EXIT
     */
    void setIndex(int index, TabSelectionType type);

    /**
     * Calculate the index of the given tab.
     *
     * @param tab The tab to being found.
     * @return Index of the given tab.
     */
    int indexOfTab(Tab tab);

    /**
     * Adds a tab to the model.
     *
     * @param tab The tab to be added.
     * @param index The index where to put the tab.
     * @param type The type of creation.
     */
    void addTab(Tab tab, int index, TabLaunchType type);

    /**
     * Move a tab to a new location.
     *
     * @param id The id of the tab.
     * @param newIndex The index to move to.
     */
    void moveTab(int id, int newIndex);

    /**
     * This method has no documented contract. Implementations decide which methods stay usable
     * after it is called.
     */
    void destroy();
}
