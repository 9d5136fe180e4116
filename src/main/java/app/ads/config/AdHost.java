package app.ads.config;

import android.app.Application;

/**
 * What the ad code asks of the application (UmeApplication): the app itself, whether an open ad
 * may show and is ready, and a note that one was shown.
 */
public interface AdHost {
    Application getApplication();

    boolean isEnabled();

    boolean isReady();

    void refresh();
}
