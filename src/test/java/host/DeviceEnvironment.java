package host;

import android.app.Instrumentation;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's environment for the program's runs and tests (AppRunner binds it), doing the parts of a device that
 * Robolectric leaves out, in Android's order:
 * - the manifest's content providers start before Application.onCreate (WorkManager's InitializationProvider,
 *   ProcessLifecycleOwner, Picasso, Firebase, FileProvider);
 * - external storage is mounted;
 * - Retrofit calls back on the main looper: its platform is picked once a sandbox while java.vm.name reads "Dalvik",
 *   and the name is put back at once; OkHttp has picked its JVM platform before, so it stays on it.
 */
public class DeviceEnvironment extends AndroidTestEnvironment {

    @Inject
    public DeviceEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
            ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
        super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
        setInstallContentProviders(true);
    }

    @Override
    public void setUpApplicationState(String tmpDirName, Configuration configuration, AndroidManifest appManifest) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps its roots by authority for the process; each test has folders of its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        super.setUpApplicationState(tmpDirName, configuration, appManifest);
    }

    /** Called once the main looper is made and before the application is created. */
    @Override
    protected Instrumentation pickInstrumentation() {
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, DeviceEnvironment.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        return super.pickInstrumentation();
    }
}
