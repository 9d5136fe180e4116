/*
 * Checks rules of the SDK+ core against the config.json kept under SdkPlus.resources(). The tests
 * cover ConfigManager's version check, KillSwitchValidator's check of the core object,
 * KillSwitchUtils's device and crash-block checks as fed by FrequentCrashHandler and CrashStorage,
 * and a Parcel round trip of a cached config. The core helper re-reads the file on each call, so a
 * test can change its own copy freely.
 */
package app.plus.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;


import app.killswitch.CrashStorage;
import app.killswitch.FrequentCrashHandler;
import app.killswitch.KillSwitchUtils;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.core.ConfigManager;
import com.cyratra.android.plus.core.CoreConfig;
import com.cyratra.android.plus.core.SdkPlusConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.AppRunner;
import host.SdkPlus;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sdk.plus.internal.SdkComponents;
import sdk.plus.internal.features.common.network.NetworkManager;

/** The rules the SDK+ core rests on: config version, kill switch, frequent-crash block. */
@RunWith(AppRunner.class)
public class SdkPlusRulesTest {

    /**
     * Parses the file anew on every call and returns its core object, so removing keys or adding
     * devices changes only the copy that call returned.
     */
    private static JsonObject core() throws Exception {
        return JsonParser.parseString(Files.readString(new File(SdkPlus.resources(), "config.json").toPath()))
                .getAsJsonObject().getAsJsonObject("core");
    }

    @Test
    public void configVersionMustBeThreeNumbersAtLeast200() {
        // Worked cases against a minimum of 2.0.0: the same version passes, 2.1.0-beta passes
        // despite its suffix, 1.9.9 fails, an empty string returns false, but the two-part 2.0
        // throws IllegalArgumentException.
        assertTrue(ConfigManager.isVersionSupported("2.0.0", "2.0.0"));
        assertTrue(ConfigManager.isVersionSupported("2.0.0", "2.1.0-beta"));
        assertFalse(ConfigManager.isVersionSupported("2.0.0", "1.9.9"));
        assertFalse(ConfigManager.isVersionSupported("2.0.0", ""));
        assertThrows(IllegalArgumentException.class, () -> ConfigManager.isVersionSupported("2.0.0", "2.0"));
    }

    @Test
    public void killSwitchNeedsItsKeysAndBlocksListedDevices() throws Exception {
        JsonObject core = core();
        assertTrue(new KillSwitchValidator().validate(core));
        // Dropping blockedDevices makes validation fail, and so does dropping the whole killSwitch
        // object.
        core.getAsJsonObject("killSwitch").remove("blockedDevices");
        assertFalse(new KillSwitchValidator().validate(core));
        core.remove("killSwitch");
        assertFalse(new KillSwitchValidator().validate(core));

        JsonObject blocked = core();
        assertTrue(KillSwitchUtils.isDeviceAllowed(new Gson().fromJson(blocked, CoreConfig.class).getKillSwitch()));
        // Adding this device's Build.MODEL to blockedDevices turns the same check to false.
        blocked.getAsJsonObject("killSwitch").getAsJsonArray("blockedDevices").add(Build.MODEL);
        assertFalse(KillSwitchUtils.isDeviceAllowed(new Gson().fromJson(blocked, CoreConfig.class).getKillSwitch()));
    }

    @Test
    public void onlyCrashesWithinThePeriodCountTowardsTheBlock() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CoreConfig config = new Gson().fromJson(core(), CoreConfig.class);
        MonitorHelper monitor = new MonitorHelper();
        NetworkManager network = new NetworkManager(context, monitor);
        // The core is built here only to hand its feature holder to the crash handler.
        PlusSdkCore core = new PlusSdkCore(context, new SdkComponents(network), new RemoteConfigScheduler(), network, monitor);
        FrequentCrashHandler handler = new FrequentCrashHandler(context, config.getKillSwitch().b(), core.getFeatureHolder());
        CrashStorage storage = new CrashStorage(context);
        // Three crashes are stored at a time that lies earlier than now by twice the value b().a()
        // returns.
        long old = System.currentTimeMillis() - 2 * config.getKillSwitch().b().a();
        for (int i = 0; i < 3; i++) storage.addCrash(old);

        handler.handle(new IllegalStateException("crash 1"));
        assertFalse(KillSwitchUtils.isFrequentCrashBlocked(context, config.getKillSwitch().b()));
        // After one handled crash the stored list holds a single entry: the three old entries are
        // gone, and that one crash gives no block.
        assertEquals(1, storage.getCrashList().size());

        for (int i = 2; i <= 4; i++) handler.handle(new IllegalStateException("crash " + i));
        // With four crashes handled since the old entries went, the check now reports a block.
        assertTrue(KillSwitchUtils.isFrequentCrashBlocked(context, config.getKillSwitch().b()));
    }

    @Test
    public void cachedConfigKeepsItsConfigThroughAParcel() throws Exception {
        SdkPlusConfig config = new Gson().fromJson(Files.readString(new File(SdkPlus.resources(), "config.json").toPath()), SdkPlusConfig.class);
        Parcel parcel = Parcel.obtain();
        new ConfigManager.CachedSdkConfigContainer(1234L, config).writeToParcel(parcel, 0);
        // Rewinds the parcel to its start, which createFromParcel needs in order to read what
        // writeToParcel just wrote.
        parcel.setDataPosition(0);
        ConfigManager.CachedSdkConfigContainer copy = ConfigManager.CachedSdkConfigContainer.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Both the timestamp and the config version come back from the copy read out of the
        // parcel.
        assertEquals(1234L, copy.getCachingTimestamp());
        assertEquals("2.0.0", copy.getSdkPlusConfig().getCoreConfig().getConfigVersion());
    }
}
