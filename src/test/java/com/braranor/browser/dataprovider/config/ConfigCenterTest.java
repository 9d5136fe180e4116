/*
 * Runs the config center's update check against a local ConfigServer and checks what the data
 * layer then holds. Each test puts a base URL in the ApiHost system property before startApp.
 * startApp prepares the data layer and subscribes this object to AppBus, so every posted event
 * code lands in codes. It then initialises the config center and asks it to check for updates. The
 * work finishes off the test thread, so results are polled with await while the main looper is
 * idled, and tearDown undoes the subscription, the property and the server.
 */
package com.braranor.browser.dataprovider.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.Fresh;
import com.braranor.browser.dataprovider.config.api.ApiHost;
import com.braranor.browser.dataprovider.config.settings.ServerSettings;
import com.braranor.browser.dataprovider.database.Website;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.SdCardUtils;
import com.squareup.otto.Subscribe;

import host.AppRunner;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import localserver.ConfigServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class ConfigCenterTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Event codes seen on AppBus, in arrival order; filled only after startApp has registered this
     * object.
     */
    private final List<Integer> codes = new ArrayList<>();
    private ConfigServer server;

    @Subscribe
    public void onEvent(BusEvent event) {
        codes.add(event.getCode());
    }

    @After
    public void tearDown() {
        AppBus.getInstance().unregister(this);
        System.clearProperty(ApiHost.PROPERTY);
        if (server != null) server.stop();
    }

    private void startApp() throws Exception {
        Fresh.dataLayer(app);
        // Registered before init so events posted during startup and the update check are caught.
        AppBus.getInstance().register(this);
        ConfigCenter.init(app);
        ConfigCenter.getInstance().checkUpdate();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each round so posted
     * callbacks run; it returns without failing on timeout and leaves the asserts to report what
     * is missing.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkUpdateStoresTheServedVersionsAndFiles() throws Exception {
        server = ConfigServer.start(new File(AppRunner.DATA, "config"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        startApp();
        ServerSettings settings = new ServerSettings(app);
        File adwhite = new File(SdCardUtils.getAdblockCachePath(app), "adwhitedomainrules.dat");
        File adcss = new File(SdCardUtils.getAdblockCachePath(app), "adcsscookierules.dat");
        // Only these results are waited on; the versions and rows asserted below are read once,
        // after this returns.
        await(() -> settings.getGameDomainVersion() == 6 && adwhite.exists() && adcss.exists()
                && DataProvider.getInstance().getHomeWrapperProvider().getAllWrapperList() != null);

        assertEquals(3, settings.getWebsiteVersion());
        assertEquals(2, settings.getSearchEngineVersion());
        assertEquals(5, settings.getAdblockWhiteVersion());
        assertEquals(4, settings.getVpnConfigVersion());
        assertEquals(7, settings.getAdCssRulesVersion());
        assertTrue(codes.contains(1030));
        assertTrue(codes.contains(262));

        DataProvider data = DataProvider.getInstance();
        List<Website> sites = data.getWebsiteProvider().getAllWebsite(ConfigCenter.DEFAULT_PRIVACY_SPACE_ID);
        assertEquals("https://example.org/", sites.get(0).getUrl());
        assertEquals(2, sites.size());
        assertEquals(2, data.getWebsiteProvider().getFixedCount());
        assertEquals("Local", data.getSearchEngineProvider().getCurrentEngine().getSearch_engine_name());
        assertEquals("games.example.org", data.getGameDomainProvider().getAllGameDomains().get(0).getDomain());
        assertEquals("Private", data.getVpnConfProvider().getVpnEngineName());
        // The white-list file holds the served domains one per line, each ending in a newline.
        assertEquals("example.org\nwiki.example.org\n", new String(Files.readAllBytes(adwhite.toPath())));
        assertEquals("Sea", data.getHomeWrapperProvider().getAllWrapperList().get(0).getName());
    }

    @Test
    public void withNoServerEveryCallFailsQuietlyAndTheDefaultsApply() throws Exception {
        // Starting and then stopping the server yields a base URL whose port no longer has a
        // listener, so every request the config center makes fails to connect.
        server = ConfigServer.start(new File(AppRunner.DATA, "config"));
        String base = server.baseUrl();
        server.stop();
        server = null;
        System.setProperty(ApiHost.PROPERTY, base);
        startApp();
        ServerSettings settings = new ServerSettings(app);
        // Nothing can be awaited since no result is expected, so a fixed 1.5 s pause gives the
        // failing requests time to finish before the defaults are checked.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, settings.getWebsiteVersion());
        assertEquals(0, settings.getSearchEngineVersion());
        // A failed update posts no bus event at all.
        assertTrue(codes.isEmpty());
        DataProvider data = DataProvider.getInstance();
        assertEquals("Google", data.getSearchEngineProvider().getCurrentEngine().getSearch_engine_name());
        assertTrue(data.getWebsiteProvider().getAllWebsite(ConfigCenter.DEFAULT_PRIVACY_SPACE_ID).isEmpty());
        assertEquals("DuckDuckGo", data.getVpnConfProvider().getVpnEngineName());
    }
}
