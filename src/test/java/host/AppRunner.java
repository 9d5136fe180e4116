package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import localserver.ConfigServer;
import localserver.HotSiteServer;
import localserver.NewsServer;
import localserver.SuggestServer;
import localserver.TranslationServer;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

/**
 * Robolectric's runner for the host and the tests, on a {@link DeviceEnvironment}; falls back to
 * android.app.Application when the manifest's application class is not built. Each test class starts with ume.server
 * (the one base URL of the app's servers) at the run's -Dume.server, else at the local servers of the run's data
 * folder for the program's start ({@link Start}), else at a closed port of this machine for a test, which starts its
 * own servers; so no class talks to a server an earlier class left set.
 */
public class AppRunner extends RobolectricTestRunner {
    /** The run's data: config files (config/, with the SDK+ config in config/sdkplus/), news (news/), hot sites. */
    public static final File DATA = new File("run-data");
    private static final String GIVEN = System.getProperty("ume.server");
    private static String servers;

    /** Marks the program's start: it runs on the local servers of the run's data folder. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Start {
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass, defaultInjector().bind(GlobalConfigProvider.class, AppRunner::globalConfig)
                .bind(TestEnvironmentSpec.class, new TestEnvironmentSpec(DeviceEnvironment.class)).build());
    }

    @Override
    public void run(RunNotifier notifier) {
        boolean start = getTestClass().getAnnotation(Start.class) != null;
        System.setProperty("ume.server", GIVEN != null ? GIVEN : start ? servers() : "http://127.0.0.1:9");
        if (start && GIVEN == null) {
            setUnlessGiven("ume.hotsite", servers + "/hotsite?from=app");
            setUnlessGiven("sdkplus.config", servers + "/sdkplus/");
            setUnlessGiven("sdkplus.recommendations", servers + "/sdkplus/recommendations.json");
        }
        super.run(notifier);
    }

    private static void setUnlessGiven(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }

    /**
     * Starts the run's local servers once, under one base URL: the news server answers the news API and the files
     * beside its articles, and hands every other request on to the config server; translation, suggestions and the
     * hot-site page answer on the news server's port too.
     */
    static synchronized String servers() {
        if (servers == null) {
            try {
                ConfigServer config = ConfigServer.start(new File(DATA, "config"));
                NewsServer news = NewsServer.start(new File(DATA, "news/articles.json"), config.baseUrl());
                TranslationServer.on(news.httpServer());
                SuggestServer.on(news.httpServer(), SuggestServer.WORDS);
                HotSiteServer.on(news.httpServer(), new File(DATA, "hotsites.json"));
                servers = news.baseUrl();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.out.println("Local servers: " + servers + " (ume.server), data " + DATA.getAbsolutePath());
        }
        return servers;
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
