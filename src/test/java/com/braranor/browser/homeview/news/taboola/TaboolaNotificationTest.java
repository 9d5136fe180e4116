/*
 * Starts the news SDK+ in one process and checks what each run leaves behind. The start helper
 * hands a config folder to SdkPlus.start with a check that asks for the SDK core and records
 * whichever callback answers: a dependencies object or a Throwable. The tests then read that
 * outcome and the process-wide feature flags through PlusBridge. The name prefixes fix the run
 * order a, b, c, so the kill-switch run checks that scheduled notifications are off before the
 * second run turns them on. The third test drives the config requester against a local file server
 * instead.
 */
package com.braranor.browser.homeview.news.taboola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import app.plus.bridge.CoreManagerCallback;
import app.plus.bridge.PlusBridge;
import com.braranor.browser.dataprovider.config.api.ApiHost;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.core.TaboolaSdkPlus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.AppRunner;
import host.SdkPlus;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import localserver.ConfigServer;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import sdk.config.network.ConfigRequester;
import sdk.plus.events.SdkPlusDependencies;
import sdk.plus.internal.features.common.network.NetworkManager;
import sdk.plus.internal.features.common.network.RequestCallback;

/** TaboolaNotification.init starts the news SDK+ from the config the run provides. */
@RunWith(AppRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TaboolaNotificationTest {

    /** Starts the SDK from the given config folder; returns the core's outcome (a core or an error). */
    private static Object start(File configFolder) throws Exception {
        // Shared between the check and the callbacks; null means no answer has come yet.
        AtomicReference<Object> outcome = new AtomicReference<>();
        SdkPlus.start(configFolder, () -> {
            // Each run of the check that finds no answer yet asks for the core again.
            if (outcome.get() == null) {
                TaboolaSdkPlus.getSdkPlusCoreAsync(new CoreManagerCallback() {
                    public void onManagerReady(SdkPlusDependencies dependencies) {
                        outcome.set(dependencies);
                    }

                    public void onFailure(Throwable throwable) {
                        outcome.set(throwable);
                    }
                });
            }
            // Done once the core failed, or once it answered and scheduled notifications are
            // active; a core without the feature keeps the check false.
            return outcome.get() != null && (outcome.get() instanceof Throwable
                    || PlusBridge.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS));
        });
        // System properties are JVM-wide, so the monitor property is cleared here rather than left
        // for the next start or for the config-requester test.
        System.clearProperty(MonitorHelper.PROPERTY);
        return outcome.get();
    }

    @Test
    public void a_killSwitchForThisDeviceKeepsTheSdkOff() throws Exception {
        // Builds a config folder for this run only: the resource config with this device's
        // Build.MODEL added to core.killSwitch.blockedDevices, next to an unchanged copy of the
        // localization file.
        Path folder = Files.createTempDirectory("sdkplus");
        JsonObject config = JsonParser.parseString(Files.readString(new File(SdkPlus.resources(), "config.json").toPath())).getAsJsonObject();
        config.getAsJsonObject("core").getAsJsonObject("killSwitch").getAsJsonArray("blockedDevices").add(Build.MODEL);
        Files.writeString(folder.resolve("config.json"), config.toString());
        Files.copy(new File(SdkPlus.resources(), "localization.json").toPath(), folder.resolve("localization.json"));

        Object outcome = start(folder.toFile());
        // The failure must be a Throwable whose message names the kill switch; a core answering
        // here fails the first half.
        assertTrue(outcome instanceof Throwable && ((Throwable) outcome).getMessage().contains("kill switch"));
        assertFalse(PlusBridge.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS));
    }

    @Test
    public void b_initStartsScheduledNotificationsFromTheProvidedConfig() throws Exception {
        assertTrue(start(SdkPlus.resources()) instanceof SdkPlusDependencies);
        assertTrue(PlusBridge.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS));
        assertNotNull(TaboolaSdkPlus.getScheduledNotificationManager());
        assertTrue(TaboolaApi.getInstance().isInitialized());
    }

    @Test
    public void c_configRequesterWithoutMonitorFetchesThePublishersFiles() throws Exception {
        // Lays out publisher "pub" with config "conf1" at the served paths: its config under
        // mobile-config/pub/v2_0/conf1 and the localization file one level up under
        // mobile-config/pub.
        Path folder = Files.createTempDirectory("cdn");
        Path publisher = Files.createDirectories(folder.resolve("mobile-config/pub/v2_0/conf1"));
        Files.copy(new File(SdkPlus.resources(), "config.json").toPath(), publisher.resolve("config.json"));
        Files.copy(new File(SdkPlus.resources(), "localization.json").toPath(), folder.resolve("mobile-config/pub/localization.json"));
        ConfigServer server = ConfigServer.start(folder.toFile());
        // The previous host property is kept so the finally block can put it back, or clear it if
        // there was none.
        String oldServer = System.getProperty(ApiHost.PROPERTY);
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        try {
            // no monitor folder: initApi keeps the default source
            ConfigRequester requester = new NetworkManager(RuntimeEnvironment.getApplication(), new MonitorHelper()).getConfigRequester();
            requester.initApi();
            // Two answers are awaited, one per request, and the callback counts down on success
            // and failure alike, so a failure ends the wait as surely as a success.
            CountDownLatch done = new CountDownLatch(2);
            // Each answer appends its own word, "ok " on success or the error message on failure.
            // Two successes read exactly "ok ok ", and any failure's message shows in the
            // assertion.
            AtomicReference<String> outcome = new AtomicReference<>("");
            RequestCallback<Object> callback = new RequestCallback<Object>() {
                public void onSuccess(Object result, String raw) {
                    outcome.accumulateAndGet("ok ", String::concat);
                    done.countDown();
                }

                public void onFailure(Throwable throwable) {
                    outcome.accumulateAndGet(throwable.getMessage() + " ", String::concat);
                    done.countDown();
                }
            };
            // The raw cast lets the one Object-typed callback serve both requests, whatever result
            // type each declares.
            requester.fetchConfig("pub", "conf1", Collections.singletonMap("v", "1"), (RequestCallback) callback);
            requester.fetchLanguagesConfig("pub", Collections.singletonMap("v", "1"), (RequestCallback) callback);
            // await returns false if the 20 seconds pass before both answers arrive.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertEquals("ok ok ", outcome.get());
        } finally {
            if (oldServer == null) {
                System.clearProperty(ApiHost.PROPERTY);
            } else {
                System.setProperty(ApiHost.PROPERTY, oldServer);
            }
            server.stop();
        }
    }
}
