package com.braranor.browser.homeview.news.taboola;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import app.plus.bridge.CoreManagerCallback;
import app.plus.bridge.PlusBridge;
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
import java.util.concurrent.atomic.AtomicReference;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import sdk.plus.events.SdkPlusDependencies;

/** TaboolaNotification.init starts the news SDK+ from the config the run provides. */
@RunWith(AppRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TaboolaNotificationTest {

    /** Starts the SDK from the given config folder; returns the core's outcome (a core or an error). */
    private static Object start(File configFolder) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        SdkPlus.start(configFolder, () -> {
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
            return outcome.get() != null && (outcome.get() instanceof Throwable
                    || PlusBridge.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS));
        });
        System.clearProperty(MonitorHelper.PROPERTY);
        return outcome.get();
    }

    @Test
    public void a_killSwitchForThisDeviceKeepsTheSdkOff() throws Exception {
        Path folder = Files.createTempDirectory("sdkplus");
        JsonObject config = JsonParser.parseString(Files.readString(new File(SdkPlus.resources(), "config.json").toPath())).getAsJsonObject();
        config.getAsJsonObject("core").getAsJsonObject("killSwitch").getAsJsonArray("blockedDevices").add(Build.MODEL);
        Files.writeString(folder.resolve("config.json"), config.toString());
        Files.copy(new File(SdkPlus.resources(), "localization.json").toPath(), folder.resolve("localization.json"));

        Object outcome = start(folder.toFile());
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
}
