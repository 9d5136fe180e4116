package com.braranor.browser.homeview.news.taboola;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.plus.bridge.CoreManagerCallback;
import app.plus.bridge.PlusBridge;
import com.braranor.browser.dataprovider.DataProvider;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.core.TaboolaSdkPlus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.AppRunner;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import sdk.plus.events.SdkPlusDependencies;

/** TaboolaNotification.init starts the news SDK+ from the config the run provides. */
@RunWith(AppRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TaboolaNotificationTest {

    /** Starts the SDK from the given config folder; returns the core's outcome (a core or an error). */
    private static Object start(File configFolder) throws Exception {
        System.setProperty(MonitorHelper.PROPERTY, configFolder.getPath());
        Application app = RuntimeEnvironment.getApplication();
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // WorkManager stays initialised across the tests of this sandbox.
        }
        DataProvider.init(app);
        TaboolaNotification.init(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AtomicReference<Object> outcome = new AtomicReference<>();
        TaboolaSdkPlus.getSdkPlusCoreAsync(new CoreManagerCallback() {
            public void onManagerReady(SdkPlusDependencies dependencies) {
                outcome.set(dependencies);
            }

            public void onFailure(Throwable throwable) {
                outcome.set(throwable);
            }
        });
        for (int i = 0; i < 500 && (outcome.get() == null
                || outcome.get() instanceof SdkPlusDependencies && !PlusBridge.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.clearProperty(MonitorHelper.PROPERTY);
        return outcome.get();
    }

    private static File resources() throws Exception {
        return new File(TaboolaNotificationTest.class.getResource("/sdkplus/config.json").toURI()).getParentFile();
    }

    @Test
    public void a_killSwitchForThisDeviceKeepsTheSdkOff() throws Exception {
        Path folder = Files.createTempDirectory("sdkplus");
        JsonObject config = JsonParser.parseString(Files.readString(new File(resources(), "config.json").toPath())).getAsJsonObject();
        config.getAsJsonObject("core").getAsJsonObject("killSwitch").getAsJsonArray("blockedDevices").add(Build.MODEL);
        Files.writeString(folder.resolve("config.json"), config.toString());
        Files.copy(new File(resources(), "localization.json").toPath(), folder.resolve("localization.json"));

        Object outcome = start(folder.toFile());
        assertTrue(outcome instanceof Throwable && ((Throwable) outcome).getMessage().contains("kill switch"));
        assertFalse(PlusBridge.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS));
    }

    @Test
    public void b_initStartsScheduledNotificationsFromTheProvidedConfig() throws Exception {
        assertTrue(start(resources()) instanceof SdkPlusDependencies);
        assertTrue(PlusBridge.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS));
        assertNotNull(TaboolaSdkPlus.getScheduledNotificationManager());
        assertTrue(TaboolaApi.getInstance().isInitialized());
    }
}
