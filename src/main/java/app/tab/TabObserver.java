package app.tab;

/**
 * Events of one tab, fired by Tab. EmptyTabObserver implements each as a no-op.
 */
public interface TabObserver {
    void onContentChanged(Tab tab);

    void onFocusChanged(Tab tab, boolean focus);

    void onRefresh(Tab tab);

    void onProgressChanged(Tab tab, int progress);

    void onPinnedChanged(Tab tab, boolean pinned);

    void onUrlUpdated(Tab tab, String url);

    void onProgressUpdated(Tab tab, int progress);

    void onNavigationChanged(Tab tab);

    void onDestroyed(Tab tab);

    void onLoadStarted(Tab tab);

    void onActivated(Tab tab);

    void onUnhidden(Tab tab);

    /**
     * The tab's page, URL, title, icon, progress or security state changed.
     */
    void onTabUpdated(Tab tab);

    /**
     * Fired with finished true when the tab's page has finished loading.
     */
    void performAction(Tab tab, boolean finished);
}
