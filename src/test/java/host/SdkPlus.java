package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.cyratra.android.monitor.MonitorHelper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Lets the app's own start (UmeApplication.onCreate -> TaboolaNotification.init, 3 s on) start the news SDK+ from a
 * config folder the test names.
 */
public final class SdkPlus {

    private SdkPlus() {
    }

    /** The run's SDK+ folder (config.json, localization.json, recommendations.json). */
    public static File resources() {
        return new File(AppRunner.DATA, "config/sdkplus");
    }

    /**
     * Points the SDK+ at the config folder, lets the app post notifications, runs the main looper past the app's
     * SDK+ start and on until {@code settled} holds (at most 10 s). The caller clears {@link MonitorHelper#PROPERTY}
     * when done.
     */
    public static Application start(File configFolder, BooleanSupplier settled) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(MonitorHelper.PROPERTY, configFolder.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 500 && !settled.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return app;
    }
}
