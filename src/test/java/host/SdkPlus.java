package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.homeview.news.taboola.TaboolaNotification;
import com.cyratra.android.monitor.MonitorHelper;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the news SDK+ as the app does (TaboolaNotification.init) from a config folder the test names. */
public final class SdkPlus {

    private SdkPlus() {
    }

    /** The test resources' SDK+ folder (sdkplus/config.json, localization.json, recommendations.json). */
    public static File resources() throws Exception {
        return new File(SdkPlus.class.getResource("/sdkplus/config.json").toURI()).getParentFile();
    }

    /**
     * Points the SDK+ at the config folder, lets the app post notifications, starts the SDK+ and
     * runs the main looper until {@code settled} holds (at most 10 s). The caller clears
     * {@link MonitorHelper#PROPERTY} when done.
     */
    public static Application start(File configFolder, BooleanSupplier settled) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(MonitorHelper.PROPERTY, configFolder.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.setupContentProvider(PicassoProvider.class);
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // kept across the tests of this sandbox
        }
        DataProvider.init(app);
        TaboolaNotification.init(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 500 && !settled.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return app;
    }
}
