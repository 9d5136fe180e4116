/*
 * Runs a home-screen widget whose list rows come from TBWidgetService and whose header shows an
 * app logo and label. Every broadcast enters onReceive. There the base class first dispatches the
 * standard lifecycle callbacks, and then a WidgetController is loaded asynchronously so
 * handleIntent can route update, item-click and open-app actions. onUpdate records the refresh
 * time and rebuilds each widget through updateWidget. updateWidget wires the click intents,
 * chooses between the list and an empty state from connectivity and the static noItems flag, and
 * reschedules the refresh job. onEnabled reads the remote widget config to enable or disable the
 * feature, and onDisabled cancels the scheduled refresh.
 */
package com.cyratra.android.plus.home.screen.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.resources.IdRes;
import app.resources.LayoutRes2;
import app.plus.bridge.CoreManagerCallback;
import app.plus.bridge.PlusBridge;
import sdk.plus.events.RecommendationFormatter;
import sdk.plus.events.SdkPlusDependencies;
import sdk.plus.events.SdkUtils;
import app.widget.remote.DefaultWidgetController;
import app.widget.remote.WidgetAnalytics;
import app.widget.remote.WidgetController;
import app.widget.remote.WidgetLoader;
import app.widget.remote.WidgetPreferences;
import app.sdk.lib.plus.home.widget.remote.validation.WidgetConfigValidator;
import sdk.plus.internal.util.Logger;

import com.google.gson.JsonElement;
import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBRecommendationItem;
import com.cyratra.android.plus.home.screen.widget.job.WidgetRefreshWork;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TBHomeScreenWidget extends AppWidgetProvider {

    public static final String logTag = TBHomeScreenWidget.class.getSimpleName();

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Shared by every widget instance and read in updateWidget. While it is true and the device is
     * online, the list is hidden and the no-items message is shown instead. It starts as true.
     */
    public static boolean noItems = true;


    /**
     * Tries each source in turn and treats null or empty as missing: the preferred label, then the
     * fallback, then the application label from PackageManager. For example, preferred "" and
     * fallback "News" returns "News". If the lookup throws, the result is "".
     */
    public static String resolveAppLabel(@NonNull Context context, @Nullable String preferredLabel, @Nullable String fallbackLabel) {
        String label = preferredLabel;
        if (TextUtils.isEmpty(label)) {
            label = fallbackLabel;
        }
        if (TextUtils.isEmpty(label)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                label = (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (Exception e) {
                e.printStackTrace();
                label = "";
            }
        }
        return label;
    }

    /**
     * The list gets a PendingIntent template plus a remote adapter, so a row click merges the
     * row's fill-in intent into the item-click broadcast. The stories container opens the app, and
     * the refresh button re-sends an update broadcast to this provider.
     */
    public static void bindClickIntents(Context context, int appWidgetId, RemoteViews views) {
        PendingIntent itemClickIntent = createItemClickIntent(context);
        views.setPendingIntentTemplate(IdRes.tbWidgetList, itemClickIntent);

        Intent widgetServiceIntent = createServiceIntent(context, appWidgetId);
        views.setRemoteAdapter(IdRes.tbWidgetList, widgetServiceIntent);

        // open the app from the all-stories container
        PendingIntent openAppPendingIntent = createOpenAppIntent(context, appWidgetId);
        views.setOnClickPendingIntent(IdRes.all_storiesContainer, openAppPendingIntent);

        PendingIntent refreshPendingIntent = createRefreshIntent(context, appWidgetId);
        views.setOnClickPendingIntent(IdRes.widget_refreshBtn, refreshPendingIntent);

    }

    /**
     * Uses appWidgetId as the request code so each widget gets its own PendingIntent rather than
     * sharing one with the same action. It is immutable because nothing is filled in later.
     */
    public static PendingIntent createOpenAppIntent(Context context, int appWidgetId) {
        Intent openAppIntent = new Intent(context, TBHomeScreenWidget.class);
        openAppIntent.setAction("open_app_action");
        return PendingIntent.getBroadcast(
                context, appWidgetId,
                openAppIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Request code 0 makes one template that all widgets share. It must be FLAG_MUTABLE because
     * collection templates receive fill-in extras from each row at click time.
     */
    public static PendingIntent createItemClickIntent(Context context) {
        Intent itemClickIntent = new Intent(context, TBHomeScreenWidget.class);
        itemClickIntent.setAction("widget_item_click_action");
        return PendingIntent.getBroadcast(context, 0, itemClickIntent, PendingIntent.FLAG_MUTABLE);
    }

    public static PendingIntent createRefreshIntent(Context context, int appWidgetId) {
        Intent refreshIntent = new Intent(context, TBHomeScreenWidget.class);
        refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The reason is fixed when the views are bound, not when the button is tapped: connected
        // gives "no content", offline gives "no internet". handleIntent later reports it to
        // analytics.
        refreshIntent.putExtra("widget_refresh_reason", SdkUtils.isNetworkConnected(context) ? "no content" : "no internet");
        return PendingIntent.getBroadcast(
                context, appWidgetId,
                refreshIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    public static Intent createServiceIntent(Context context, int appWidgetId) {
        Intent widgetServiceIntent = new Intent(context, TBWidgetService.class);
        // The id must be in the extras before toUri runs below, so that the URI used as data
        // encodes it.
        widgetServiceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // unique data keeps the service intent distinct per widget id
        widgetServiceIntent.setData(Uri.parse(widgetServiceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        return widgetServiceIntent;
    }

    /**
     * The explicit component limits delivery to this provider. The intent carries no
     * EXTRA_APPWIDGET_IDS, so the base class does not call onUpdate, and handleIntent looks up all
     * ids itself.
     */
    public static void sendUpdateBroadcast(Context context) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(new ComponentName(context, TBHomeScreenWidget.class));
        context.sendBroadcast(intent);
    }

    /**
     * Builds a fresh RemoteViews from the layout and binds the click intents synchronously.
     * Everything else waits for the controller callback. updateAppWidget replaces the whole view
     * tree, so every visibility and text must be set again on each pass. If the controller fails
     * to load, nothing is pushed and no refresh is rescheduled.
     */
    public static void updateWidget(final Context context, final AppWidgetManager appWidgetManager,
                                    final int appWidgetId) {
        // Read before the async load so the callback can fall back to the launcher icon.
        int defaultLauncherIcon = context.getApplicationInfo().icon;
        final RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes2.layout_widget);
        bindClickIntents(context, appWidgetId, views);

        WidgetLoader.loadController(new WidgetController.Callback() {
            @Override
            public void onReady(@NonNull WidgetController controller) {
                WidgetPreferences preferences = controller.getRepository();
                WidgetConfig config = controller.getWidgetConfig();

                int appLogo = preferences.getIconId();
                String appLabel = resolveAppLabel(context, config.getLabel(), preferences.getTitle());

                if (appLogo == -1) {
                    // No logo has been selected, use default launcher icon.
                    views.setImageViewResource(IdRes.app_logoIv, defaultLauncherIcon);
                } else {
                    views.setImageViewResource(IdRes.app_logoIv, appLogo);
                }

                views.setTextViewText(IdRes.appLabelTv, appLabel);

                // Being offline takes precedence over noItems. The offline branch leaves
                // widget_messageTv as the layout defines it, while the empty branch overwrites the
                // text.
                if (!SdkUtils.isNetworkConnected(context)) {
                    views.setViewVisibility(IdRes.no_contentContainer, View.VISIBLE);
                    views.setViewVisibility(IdRes.tbWidgetList, View.GONE);
                } else {
                    if (noItems) {
                        views.setViewVisibility(IdRes.no_contentContainer, View.VISIBLE);
                        views.setTextViewText(IdRes.widget_messageTv, "No new items are available, please refresh");
                        views.setViewVisibility(IdRes.tbWidgetList, View.GONE);
                    } else {
                        views.setViewVisibility(IdRes.no_contentContainer, View.GONE);
                        views.setViewVisibility(IdRes.tbWidgetList, View.VISIBLE);
                    }
                }

                // Must run after all setters above, since the pushed views are a snapshot of this
                // RemoteViews.
                appWidgetManager.updateAppWidget(appWidgetId, views);

                // re-schedule next refresh time
                WidgetRefreshWork.scheduleRefresh(context, config.getRefreshIntervalMs());
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // the widget keeps its current views
            }
        });

    }


    public final void disableAndNotify(DefaultWidgetController localController, Context context) {
        localController.disableWidget(context);
        Toast.makeText(context, "home screen widget is not available", Toast.LENGTH_LONG).show();
    }

    /**
     * The three action checks are separate ifs, but the action strings differ, so at most one
     * branch runs per intent.
     */
    public final void handleIntent(Context context, Intent intent, WidgetController widgetController) {
        WidgetAnalytics widgetAnalytics = widgetController.getAnalytics();
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, TBHomeScreenWidget.class);
            int[] appWidgetIds = mgr.getAppWidgetIds(cn);
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                // Tells each instance's list factory to reload its data, then rebuilds the header
                // and visibility through onUpdate for every placed instance.
                mgr.notifyAppWidgetViewDataChanged(appWidgetIds, IdRes.tbWidgetList);
                onUpdate(context, mgr, appWidgetIds);
            }
            // createRefreshIntent sets this extra. Broadcasts from sendUpdateBroadcast lack it and
            // skip reporting, and values other than the two known ones are ignored.
            if (intent.getStringExtra("widget_refresh_reason") != null) {
                String reason = intent.getStringExtra("widget_refresh_reason");
                if (reason.equals("no content")) {
                    widgetAnalytics.reportAppRefresh("no content");
                } else if (reason.equals("no internet")) {
                    widgetAnalytics.reportAppRefresh("no internet");
                }
            }
        }

        if ("widget_item_click_action".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // redirect the item click Intent
            Intent onItemClickIntent = new Intent("com.cyratra.android.plus.home.screen.widget.ITEM_CLICK_ACTION");
            if (extras != null) {
                onItemClickIntent.putExtras(extras);
            }
            onItemClickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Starting only when something resolves avoids ActivityNotFoundException. The click is
            // reported either way.
            if (onItemClickIntent.resolveActivity(context.getApplicationContext().getPackageManager()) != null) {
                context.startActivity(onItemClickIntent);
            }
            reportItemClick(widgetAnalytics, extras);
        }

        if ("open_app_action".equals(intent.getAction())) {
            Intent launchIntent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            } else {
                Logger.error(logTag, "Unable to launch main activity");
            }
            // Reported even when no launch intent was found.
            widgetAnalytics.reportWidgetOpenApp();
        }
    }

    /**
     * Reads the placement and clicked position from the row's extras. getInt returns 0 when the
     * key is absent, which selects the first item. The bounds check rejects, for example, position
     * 3 in a three-item placement, because 3 < 3 is false.
     */
    public final void reportItemClick(WidgetAnalytics widgetAnalytics, Bundle extras) {
        TBPlacement placement = extras.getParcelable("widget_placement");
        int itemIndex = extras.getInt("widget_clicked_item_position");
        if (placement != null && !placement.getItems().isEmpty() && itemIndex != -1 && itemIndex < placement.getItems().size()) {
            TBRecommendationItem recommendationItem = placement.getItems().get(itemIndex);
            if (recommendationItem != null) {
                widgetAnalytics.reportItemClick(placement,
                        RecommendationFormatter.getItemId(recommendationItem),
                        RecommendationFormatter.getItemUrl(recommendationItem),
                        RecommendationFormatter.getItemName(recommendationItem),
                        RecommendationFormatter.getItemType(recommendationItem));
            }
        }
    }

    /**
     * Cancels the periodic job that updateWidget schedules.
     */
    @Override
    public void onDisabled(Context context) {
        // last widget instance is deleted
        WidgetRefreshWork.cancelRefresh(context);
    }

    /**
     * Runs when the first instance is placed and waits for the SDK core. A null config disables
     * the widget. An invalid config becomes a default WidgetConfig, whose appWidgetEnabled is
     * false, so it is disabled too. Core failure also disables the widget but reports no
     * analytics, because no WidgetAnalytics exists on that path.
     */
    @Override
    public void onEnabled(Context context) {
        PlusBridge.requestSdkPlusCore(new CoreManagerCallback() {
            @Override
            public void onManagerReady(@NonNull SdkPlusDependencies sdkPlusDependencies) {
                JsonElement widgetConfig = sdkPlusDependencies.getSdkPlusConfig().getWidgetConfig();
                DefaultWidgetController widgetController = new DefaultWidgetController();
                WidgetAnalytics widgetAnalytics = new WidgetAnalytics(sdkPlusDependencies);

                if (widgetConfig != null) {
                    WidgetConfigValidator configParser = new WidgetConfigValidator();
                    // Parsing happens only after validation passes; otherwise the result is null
                    // and is replaced by defaults below.
                    WidgetConfig widget = configParser.isValid(widgetConfig) ? configParser.fromJson(widgetConfig, WidgetConfig.class) : null;
                    if (widget == null) {
                        widget = new WidgetConfig();
                    }

                    if (widget.isAppWidgetEnabled()) {
                        widgetController.enableWidget(context);
                        widgetAnalytics.reportWidgetEnabled();
                    } else {
                        disableAndNotify(widgetController, context);
                        widgetAnalytics.reportWidgetDisabled();
                    }
                } else {
                    disableAndNotify(widgetController, context);
                    widgetAnalytics.reportWidgetDisabled();
                }
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                DefaultWidgetController widgetController = new DefaultWidgetController();
                disableAndNotify(widgetController, context);
            }
        });
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // super runs first, so onUpdate, onEnabled and onDisabled are dispatched synchronously.
        // The custom actions wait for the controller.
        super.onReceive(context, intent);
        WidgetLoader.loadController(new WidgetController.Callback() {
            @Override
            public void onReady(@NonNull WidgetController controller) {
                handleIntent(context, intent, controller);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // the intent is dropped without a controller
            }
        });
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Stamped before any per-widget update, so it is recorded even if the controller later
        // fails to load.
        new WidgetPreferences(context).setLastRefreshTimestamp(System.currentTimeMillis()); // save the last refresh time

        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
