/*
 * Asks the bridge for the home screen news feature and relays the outcome to a
 * HomeScreenNewsBase.Callback.
 */
package app.homescreen;

import android.os.Build;

import androidx.annotation.RequiresApi;

import app.plus.bridge.HomeScreenNewsCallback;
import app.plus.bridge.PlusBridge;
import app.plus.bridge.SdkPlusFeature;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class HomeScreenNewsLoader {
    public static void loadNews(HomeScreenNewsBase.Callback callback) {
        PlusBridge.requestHomeScreenNewsManager(new HomeScreenNewsCallback() {
            @Override
            public void onNewsReady(SdkPlusFeature news) {
                // A null or uninitialized feature triggers neither callback. The cast expects a
                // HomeScreenNewsBase subclass and throws ClassCastException for any other feature
                // type.
                if (news != null && news.isInitialized()) {
                    callback.onSuccess((HomeScreenNewsBase) news);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }
}
