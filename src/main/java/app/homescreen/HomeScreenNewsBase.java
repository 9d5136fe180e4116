/*
 * Abstract feature type that the news loader casts ready features to; subclasses supply the
 * application context and the news config, and Callback receives either the loaded instance or the
 * error.
 */
package app.homescreen;

import android.content.Context;

import app.plus.bridge.SdkPlusFeature;

import com.cyratra.android.plus.home.screen.news.HomeScreenNewsConfig;

public abstract class HomeScreenNewsBase extends SdkPlusFeature {
    public interface Callback {
        void onSuccess(HomeScreenNewsBase newsManager);

        void onError(Throwable throwable);
    }

    public abstract Context getApplicationContext();

    public abstract HomeScreenNewsConfig getHomeScreenNewsConfig();
}
