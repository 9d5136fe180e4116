/*
 * Activates the home-screen widget feature from the SDK's widget configuration, then acts as the
 * controller that the widget's service and analytics reach through WidgetLoader. onEvent validates
 * and parses the config, builds the analytics, preferences and session objects, starts the API
 * singleton if needed, and reports success or failure through the feature callback. onComplete,
 * fetchItems and the getters all read the fields that onEvent fills, so they depend on a
 * successful onEvent having run first.
 */
package app.widget.remote;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.plus.bridge.FeatureCallback;
import app.plus.bridge.PlusSdkCore;
import sdk.plus.events.EventsStore;
import sdk.plus.events.PushPermissions;
import app.sdk.lib.plus.home.widget.remote.fetch.JsInitDataObserver;
import app.sdk.lib.plus.home.widget.remote.validation.WidgetConfigValidator;

import com.google.gson.JsonElement;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.plus.core.CoreConfig;
import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.home.screen.widget.TBHomeScreenWidget;
import com.cyratra.android.plus.home.screen.widget.WidgetConfig;
import com.cyratra.android.plus.home.screen.widget.job.WidgetRefreshWork;

import java.util.HashMap;
import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DefaultWidgetController extends WidgetController {

    /**
     * Set only by a successful onEvent; hasWidgetInstances, onErrorCode and initSdk all read it.
     */
    public Context context;
    /**
     * Turns true at the end of a successful onEvent and is never reset; WidgetLoader hands this
     * controller out only while it is true.
     */
    public boolean initialized = false;
    public WidgetConfig config;
    public WidgetPreferences preferences;
    public WidgetAnalytics analytics;
    public EventsStore session;

    /**
     * A missing config and an invalid config both end in onFeatureFailed and leave every field as
     * it was, so initialized stays false.
     */
    @Override
    public void onEvent(PlusSdkCore core, Map<String, String> extraInfo, FeatureCallback featureCallback) {

        final WidgetConfigValidator validator = new WidgetConfigValidator();

        final JsonElement widgetConfig = core.getSdkPlusConfig().getWidgetConfig();

        if (widgetConfig != null) {
            if (!validator.isValid(widgetConfig)) {
                featureCallback.onFeatureFailed(PlusFeature.APP_WIDGET, new IllegalStateException("widget config is invalid"));
                return;
            }
            context = core.getContext();

            final WidgetConfig parsedConfig = validator.fromJson(widgetConfig, WidgetConfig.class);

            // A null parse result falls back to a default WidgetConfig, so config is never null
            // once this line has run.
            config = parsedConfig != null
                    ? parsedConfig
                    : new WidgetConfig();
            analytics = new WidgetAnalytics(core);
            preferences = new WidgetPreferences(context);
            session = new EventsStore(context);

            final CoreConfig coreConfig = core.getSdkPlusConfig().getCoreConfig();

            // The API is a process-wide singleton; when it was already started elsewhere, that
            // setup is kept and the extra properties built here are not applied.
            if (!TaboolaApi.getInstance().isInitialized()) {
                initSdk(coreConfig.getTaboolaApiKey(), core.getPublisherName(), extraInfo, config.getContentConfig().getExtraProperties());
            }
            // The flag is set before onFeatureActivated, so code run from that callback already
            // sees isInitialized() return true.
            initialized = true;
            featureCallback.onFeatureActivated(PlusFeature.APP_WIDGET);

        } else {
            featureCallback.onFeatureFailed(PlusFeature.APP_WIDGET, new IllegalStateException("widget config is missing"));
        }
    }

    /**
     * Needs config and context from a successful onEvent, because config is dereferenced directly
     * and would throw NullPointerException if still null.
     */
    @Override
    public void onComplete() {
        // Refresh work is scheduled only when the widget is enabled in config and at least one
        // widget instance exists.
        final boolean widgetEnabled = config.isAppWidgetEnabled()
                && hasWidgetInstances();

        if (widgetEnabled) {
            // An already scheduled refresh is left alone, so repeated onComplete calls do not
            // reschedule it or change its interval.
            if (!WidgetRefreshWork.isScheduled(context)) {
                WidgetRefreshWork.scheduleRefresh(context, config.getRefreshIntervalMs());
            }
        }
    }

    @Override
    public void onErrorMessage(String message) {
        // Null or empty messages are ignored, so the stored title keeps its previous value.
        if (!TextUtils.isEmpty(message)) {
            preferences.setTitle(message);
        }
    }

    @Override
    public void onErrorCode(int iconId) {
        // The value is stored only when PushPermissions accepts it for this context; otherwise the
        // stored icon id is unchanged (-1 if it was never set).
        if (PushPermissions.isValidIconId(context, iconId)) {
            preferences.setIconId(iconId);
        }
    }

    @Override
    public void fetchItems(final JsInitDataObserver.ResultCallback callback) {

        final String timestamp = String.valueOf(System.currentTimeMillis());

        final HashMap<String, WidgetConfig.WidgetContentConfig.CategoryToPlacementItem> categoryToPlacementItemHashMap =
                filterPlacements(config.getContentConfig().getCategoryToPlacement());

        // When every placement name is empty nothing is requested and the callback is never
        // called, so the caller receives neither success nor error.
        if (!categoryToPlacementItemHashMap.isEmpty()) {
            final JsInitDataObserver placementRequest = new JsInitDataObserver();
            placementRequest
                    .requestItems(analytics,
                            categoryToPlacementItemHashMap,
                            session.getEventData(),
                            timestamp,
                            callback);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public WidgetAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public WidgetPreferences getRepository() {
        return preferences;
    }

    /**
     * A zero-length id array means no instance of the TBHomeScreenWidget provider is currently
     * placed, for example after the user removes the last one.
     */
    @Override
    public boolean hasWidgetInstances() {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, TBHomeScreenWidget.class));

        return appWidgetIds.length != 0;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public WidgetConfig getWidgetConfig() {
        return config;
    }

    /**
     * Uses the given context rather than the field, so it can run before onEvent; DONT_KILL_APP
     * keeps the app process alive while the provider's enabled state changes.
     */
    public void enableWidget(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(
                new ComponentName(context, TBHomeScreenWidget.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void disableWidget(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(
                new ComponentName(context, TBHomeScreenWidget.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }


    /**
     * Returns a new map holding only the entries whose placement name is non-empty; the input map
     * is not changed.
     */
    public final HashMap<String, WidgetConfig.WidgetContentConfig.CategoryToPlacementItem> filterPlacements(
            HashMap<String, WidgetConfig.WidgetContentConfig.CategoryToPlacementItem> categoryToPlacement) {

        // Example: entries {"a" with placementName "p1", "b" with placementName ""} produce a map
        // holding only "a".
        final HashMap<String, WidgetConfig.WidgetContentConfig.CategoryToPlacementItem> mapToBeFiltered =
                new HashMap<>();
        for (Map.Entry<String, WidgetConfig.WidgetContentConfig.CategoryToPlacementItem> entry : categoryToPlacement.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue().placementName)) {
                mapToBeFiltered.put(entry.getKey(), entry.getValue());
            }
        }
        return mapToBeFiltered;
    }

    /**
     * Merge order settles duplicate keys: sdkInfo overrides extraInfo, and
     * enableFullRawDataResponse is forced to "true" last. Example: extraInfo {k=1} and sdkInfo
     * {k=2} give k=2.
     */
    public final void initSdk(String sdkKey, String publisherName, Map<String, String> extraInfo, Map<String, String> sdkInfo) {
        final Map<String, String> extraProps = new HashMap<>();
        if (extraInfo != null) {
            extraProps.putAll(extraInfo);
        }
        if (sdkInfo != null && !sdkInfo.isEmpty()) {
            extraProps.putAll(sdkInfo);
        }

        extraProps.put("enableFullRawDataResponse", "true");
        // Reads the context field, so onEvent must have set it before this runs.
        TaboolaApi.getInstance().init(context, publisherName, sdkKey, extraProps);
    }
}
