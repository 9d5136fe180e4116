package app.browser.settings;

/**
 * Receives setting changes from BrowserSettings while its listener list is locked.
 */
public interface SettingsListener {
    /**
     * called when night mode changed.
     *
     * @param isNightMode true to enable night mode.
     */
    void onNightModeChanged(boolean isNightMode);

    /**
     * called when wordbar changed.
     *
     * @param wordbar true to enable word bar.
     */
    void onWordbarChanged(boolean wordbar);
}
