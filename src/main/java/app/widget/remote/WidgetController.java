/*
 * Abstract contract on top of WidgetManager that gives widget code the context, preferences,
 * analytics, config and asynchronous item fetch of the one running controller.
 */
package app.widget.remote;

import android.content.Context;

import app.plus.bridge.WidgetManager;
import app.sdk.lib.plus.home.widget.remote.fetch.JsInitDataObserver;

import com.cyratra.android.plus.home.screen.widget.WidgetConfig;

public abstract class WidgetController extends WidgetManager {

    public abstract Context getContext();

    public abstract WidgetPreferences getRepository();

    public abstract WidgetAnalytics getAnalytics();

    public abstract boolean hasWidgetInstances();

    public abstract WidgetConfig getWidgetConfig();

    public abstract void fetchItems(final JsInitDataObserver.ResultCallback callback);

    /**
     * Reply type for WidgetLoader.loadController: onReady receives an initialized controller, and
     * onError receives any failure reported by the bridge.
     */
    public interface Callback {
        void onReady(WidgetController controller);

        void onError(Throwable error);
    }
}
