/*
 * Implements TabObserver with empty callbacks, so a listener can extend it and override only the
 * tab events it needs; each method here ignores its arguments and returns at once.
 */
package app.tab;

public class EmptyTabObserver implements TabObserver {
    @Override
    public void onContentChanged(Tab mTab) {

    }

    @Override
    public void onFocusChanged(Tab mTab, boolean focus) {

    }

    @Override
    public void onRefresh(Tab tab) {

    }

    @Override
    public void onProgressChanged(Tab tab, int progress) {

    }

    @Override
    public void onPinnedChanged(Tab tab, boolean isPined) {

    }

    @Override
    public void onUrlUpdated(Tab mTab, String url) {

    }

    @Override
    public void onProgressUpdated(Tab mTab, int progress) {

    }

    @Override
    public void onNavigationChanged(Tab mTab) {

    }

    @Override
    public void onDestroyed(Tab mTab) {

    }

    @Override
    public void onLoadStarted(Tab mTab) {

    }

    @Override
    public void onActivated(Tab tab) {

    }

    @Override
    public void onUnhidden(Tab tab) {

    }

    @Override
    public void onTabUpdated(Tab tab) {

    }

    /**
     * Tab.notifyPageFinished calls this with finished set to true once a page has finished
     * loading.
     */
    @Override
    public void performAction(Tab tab, boolean finished) {

    }
}
