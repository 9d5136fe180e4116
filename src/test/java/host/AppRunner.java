package host;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

/**
 * Robolectric's runner for the host and the tests; falls back to android.app.Application when the manifest's application class is not built,
 * and points the app's servers (ume.server) at this machine unless a test names its own.
 */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass, defaultInjector().bind(GlobalConfigProvider.class, AppRunner::globalConfig).build());
    }

    static {
        // The started app checks its remote config at once: unless a test names its own local server, every base
        // URL points at a closed port of this machine, so no run leaves it.
        if (System.getProperty("ume.server") == null) {
            System.setProperty("ume.server", "http://127.0.0.1:9");
        }
    }

    static Config globalConfig() {
        Config.Builder config = new Config.Builder();
        String name = applicationName();
        if (name == null) return config.build();
        try {
            Class.forName(name, false, AppRunner.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            System.out.println("The application class " + name + " is left out of the build; using android.app.Application.");
            config.setApplication(android.app.Application.class);
        }
        return config.build();
    }

    static String applicationName() {
        try (InputStream in = AppRunner.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            Properties p = new Properties();
            p.load(in);
            String manifest = Files.readString(Paths.get(p.getProperty("android_merged_manifest")));
            Matcher m = Pattern.compile("<application\\b[^>]*?android:name=\"([^\"]+)\"").matcher(manifest);
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
