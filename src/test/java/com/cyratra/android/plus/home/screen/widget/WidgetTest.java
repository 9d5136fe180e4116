/*
 * Exercises the home-screen news widget on an SDK+ that the test host starts with config from the
 * test resources and recommendations read from a JSON file named by a system property. The tests
 * run in name order, a_ through e_: empty list then refresh, tapping a row, the all-stories link,
 * the refresh work's schedule, and validation of the widget feature's config. The start helper
 * waits for APP_WIDGET to activate. WidgetItemsFactory is called by hand where a real widget host
 * would call it. The After method clears both system properties so that one test's sources do not
 * carry over into the next.
 */
package com.cyratra.android.plus.home.screen.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.plus.bridge.FeatureCallback;
import app.plus.bridge.PlusBridge;
import app.plus.bridge.PlusSdkCore;
import app.plus.bridge.RemoteConfigScheduler;
import app.resources.IdRes;
import app.resources.LayoutRes2;
import app.widget.remote.DefaultWidgetController;
import app.widget.remote.WidgetItemsFactory;
import app.widget.remote.WidgetPreferences;
import com.braranor.browser.homeview.news.taboola.WidgetItemClickActivity;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.core.SdkPlusConfig;
import com.cyratra.android.plus.home.screen.widget.job.WidgetRefreshWork;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.AppRunner;
import host.SdkPlus;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import sdk.plus.internal.SdkComponents;
import sdk.plus.internal.features.common.network.NetworkManager;

/** The home-screen news widget on the SDK+ started by the app, with the items the run provides. */
@RunWith(AppRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WidgetTest {

    /**
     * Polls up to 500 rounds with a 20 ms sleep each, about 10 s of wall time, idling the main
     * looper every round so that posted work can run. It fails if the condition is still false,
     * then idles once more so that work posted by the last step has run before the caller asserts.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app starts the SDK+ (config of the test resources) with the given recommendation source. */
    private static Application start(String recommendations) throws Exception {
        // The recommendation file path is set before the SDK+ starts, so the first fetch uses it.
        System.setProperty(TaboolaApi.PROPERTY, recommendations);
        Application app = SdkPlus.start(SdkPlus.resources(), () -> PlusBridge.isFeatureActivated(PlusFeature.APP_WIDGET));
        waitFor(() -> PlusBridge.isFeatureActivated(PlusFeature.APP_WIDGET));
        return app;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @After
    public void clearSources() {
        // Both properties are cleared after every test, so a later start does not reuse this
        // test's sources.
        System.clearProperty(MonitorHelper.PROPERTY);
        System.clearProperty(TaboolaApi.PROPERTY);
    }

    @Test
    public void a_withoutItemsTheEmptyViewShowsAndRefreshFetchesTheProvidedItemsIntoTheList() throws Exception {
        Path empty = Files.createTempFile("widget", ".json");
        empty.toFile().deleteOnExit();
        // A single "general" placement with no items, so the first load yields zero rows.
        Files.writeString(empty, "{\"placements\": [{\"name\": \"general\", \"items\": []}]}");
        Application app = start(empty.toString());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(TBHomeScreenWidget.class, LayoutRes2.layout_widget);
        WidgetItemsFactory factory = new WidgetItemsFactory(app);
        factory.onCreate();
        // The widget's views are read only after the factory reports a pending reload.
        waitFor(WidgetItemsFactory::isReloadPending);

        View widget = widgets.getViewFor(id);
        String label = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        // A non-empty label keeps the equality check below from passing on two empty strings.
        assertFalse(label.isEmpty());
        assertEquals(label, text(widget, IdRes.appLabelTv));
        assertEquals(View.VISIBLE, widget.findViewById(IdRes.no_contentContainer).getVisibility());
        assertEquals(View.GONE, widget.findViewById(IdRes.tbWidgetList).getVisibility());
        assertEquals(0, factory.getCount());

        // Points at the two-item file before the refresh, so the refresh fetches real rows.
        System.setProperty(TaboolaApi.PROPERTY, new File(SdkPlus.resources(), "recommendations.json").getPath());
        // Resetting the timestamp to 0 means that a value above 0 after the click proves that the
        // refresh ran.
        new WidgetPreferences(app).setLastRefreshTimestamp(0);
        widget.findViewById(IdRes.widget_refreshBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the refresh reached the widget", new WidgetPreferences(app).getLastRefreshTimestamp() > 0);
        // the provider marked the list's data changed: the host asks the list's factory again
        factory.onDataSetChanged();
        waitFor(() -> factory.getCount() == 2);

        // Fetched again because the refresh replaced the widget's views.
        widget = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(IdRes.tbWidgetList).getVisibility());
        assertEquals(View.GONE, widget.findViewById(IdRes.no_contentContainer).getVisibility());
        RemoteViews first = factory.getViewAt(0);
        RemoteViews second = factory.getViewAt(1);
        // Worked case: row 0 uses the big item layout and row 1 the small one.
        assertEquals(LayoutRes2.layout_widget_item_big, first.getLayoutId());
        assertEquals(LayoutRes2.layout_widget_item_small, second.getLayoutId());
        // apply inflates the RemoteViews so the title text can be read.
        assertEquals("First story", text(first.apply(app, null), IdRes.titleTv));
        assertEquals("Second story", text(second.apply(app, null), IdRes.titleTv));
    }

    @Test
    public void b_itemTapOpensItsUrlInTheBrowser() throws Exception {
        Application app = start(new File(SdkPlus.resources(), "recommendations.json").getPath());
        WidgetItemsFactory factory = new WidgetItemsFactory(app);
        factory.onCreate();
        waitFor(() -> factory.getCount() == 2);

        // the host sends the list's click template filled in by the tapped row
        Intent row = factory.buildClickIntent(1, factory.items.get(1));
        // The widget's click template is sent with the row's fill-in intent, the same merge the
        // host performs when a row is tapped.
        TBHomeScreenWidget.createItemClickIntent(app).send(app, 0, row);
        shadowOf(Looper.getMainLooper()).idle();
        Intent itemClick = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cyratra.android.plus.home.screen.widget.ITEM_CLICK_ACTION", itemClick.getAction());

        // Creating the click activity with that intent must open row 1's URL through the browser's
        // OPENURL action.
        Robolectric.buildActivity(WidgetItemClickActivity.class, itemClick).create();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.braranor.browser.mini.intent.OPENURL", opened.getAction());
        assertEquals("https://news.example/second", opened.getDataString());
    }

    @Test
    public void c_allStoriesOpensTheApp() throws Exception {
        Application app = start(new File(SdkPlus.resources(), "recommendations.json").getPath());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Placing the widget creates its views so the all-stories container can be clicked.
        int id = widgets.createWidget(TBHomeScreenWidget.class, LayoutRes2.layout_widget);
        widgets.getViewFor(id).findViewById(IdRes.all_storiesContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // All stories must launch the app's own launcher activity.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void d_aPlacedWidgetKeepsItsRefreshWorkUntilTheLastOneGoes() throws Exception {
        Application app = start(new File(SdkPlus.resources(), "recommendations.json").getPath());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(TBHomeScreenWidget.class, LayoutRes2.layout_widget);
        // Placing a widget schedules the refresh work; onDisabled, which the platform calls when
        // the last instance is removed, must cancel it.
        assertTrue(WidgetRefreshWork.isScheduled(app));
        widgets.getAppWidgetProviderFor(id).onDisabled(app);
        assertFalse(WidgetRefreshWork.isScheduled(app));
    }

    /** The widget feature starts from its config section; without a required key it fails and stays off. */
    @Test
    public void e_theWidgetFeatureNeedsAConfigWithItsRequiredKeys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject config = JsonParser.parseString(Files.readString(new File(SdkPlus.resources(), "config.json").toPath())).getAsJsonObject();
        // localizationStrings is not required: the feature still activates without it.
        config.remove("localizationStrings");
        assertEquals("activated", startWidgetFeature(app, config));
        // Without widgetContentConfig the controller reports failure with exactly this message.
        config.getAsJsonObject("appWidget").remove("widgetContentConfig");
        assertEquals("widget config is invalid", startWidgetFeature(app, config));
    }

    /**
     * Builds a PlusSdkCore by hand around the parsed config, shares one NetworkManager and
     * MonitorHelper between its parts, and runs a fresh DefaultWidgetController on it. It returns
     * "activated", the failure's message, or null if neither callback ran.
     */
    private static String startWidgetFeature(Application app, JsonObject config) {
        MonitorHelper monitor = new MonitorHelper();
        NetworkManager network = new NetworkManager(app, monitor);
        PlusSdkCore core = new PlusSdkCore(app, new SdkComponents(network), new RemoteConfigScheduler(), network, monitor);
        core.sdkPlusConfig = new Gson().fromJson(config, SdkPlusConfig.class);
        DefaultWidgetController controller = new DefaultWidgetController();
        AtomicReference<String> outcome = new AtomicReference<>();
        controller.onEvent(core, new HashMap<>(), new FeatureCallback() {
            @Override
            public void onFeatureFailed(PlusFeature feature, Exception e) {
                outcome.set(e.getMessage());
            }

            @Override
            public void onFeatureActivated(PlusFeature feature) {
                outcome.set("activated");
            }
        });
        // The controller's initialized flag must match the outcome, so a failed or unreported
        // start must leave it false.
        assertEquals("activated".equals(outcome.get()), controller.isInitialized());
        return outcome.get();
    }
}
