package app.browser.common.home;

import android.view.View;

/**
 * The home panel as the browser drives it (HomeView, HomeView2) and the new-tab page's resume
 * hook. The methods every home view has are abstract; the ones only some views have default to
 * doing nothing.
 */
public interface ActionListener {
    View getView();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void destroy();

    void onNightModeChanged(boolean nightMode);

    void setHomeViewVisible(boolean visible);

    default void refreshLoginState() {
    }

    default boolean isPrimaryLayoutMode() {
        return false;
    }

    default void updateForOrientation() {
    }

    default void onOrientationChanged() {
    }

    default boolean handleBackPressed() {
        return false;
    }

    default boolean onBackPressed() {
        return false;
    }

    default void onRefresh() {
    }

    default void scrollToTop() {
    }

    default void collapseAppBar() {
    }

    default boolean isNewsExpanded() {
        return false;
    }

    default void onPrimaryResume() {
    }

    default void onSecondaryResume() {
    }

    default boolean isHomeShown() {
        return true;
    }

    default boolean isIncognito() {
        return false;
    }

    /** Reloads what the panel shows (top sites), e.g. after the privacy space changed. */
    default void refresh() {
    }

    default void setEditable(boolean editable) {
    }

    default void setSearchBoxVisible(boolean visible) {
    }

    default void onDestroyView() {
        destroy();
    }
}
