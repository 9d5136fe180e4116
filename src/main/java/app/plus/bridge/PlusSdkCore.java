/*
 * Central SDK state object. The constructor builds the executors, stores and config manager, and
 * starts crash-blocker setup in the background. initWithPublisher then applies overrides from the
 * monitor, stores the publisher parameters and gets configs from cache or from the network. Both
 * config paths end in applyCoreConfig, which validates the core config, fills the mutable config,
 * localization and name fields, and schedules periodic refresh. Only after that does it mark the
 * core initialized and notify the listener. The getters expose these parts to features as
 * SdkPlusDependencies, and flush and sendTrcEvent read the applied config.
 */
package app.plus.bridge;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.cyratra.android.PublisherInfo;
import com.cyratra.android.global_components.advertisingid.AdvertisingIdInfo;
import com.cyratra.android.global_components.eventsmanager.events.TaboolaMobileEvent;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.common.TBDeviceInfoUtil;
import com.cyratra.android.plus.core.ConfigManager;
import com.cyratra.android.plus.core.LanguagesConfig;
import com.cyratra.android.plus.core.SdkPlusConfig;
import com.cyratra.android.plus.core.kill_switch.FrequentCrashBlockConfig;
import com.cyratra.lightnetwork.State;

import app.killswitch.FrequentCrashHandler;

import sdk.plus.internal.SdkComponents;
import sdk.plus.internal.features.common.network.NetworkManager;
import sdk.plus.internal.util.Logger;

import sdk.plus.events.EventsStore;
import sdk.plus.events.SdkPlusDependencies;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PlusSdkCore extends SdkPlusDependencies {

    public static final String TAG = "a0";
    public final Context context;
    public final EventsStore sdkState;
    public final ExecutorProvider executors;
    public final CrashReporter featureHolder;
    public final Gson gson;
    public final LocalConfigStorage monitorStore;
    public final ConfigManager configManager;
    public final SdkComponents advertisingSource;
    /**
     * Set to true only in applyCoreConfig, after a valid config is stored; nothing shown clears
     * it.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final WorkScheduler configFetcher;
    public final NetworkManager sdkStateHolder;
    public final MonitorHelper monitorHelper;

    /**
     * These fields stay null until applyCoreConfig accepts a config.
     */
    public LocalizationStrings localizationStrings;
    public SdkPlusConfig sdkPlusConfig;
    public LanguagesConfig languagesConfig;
    public String publisherName;
    /**
     * initCrashBlocker creates this only while it is still null, and only when the crash-block
     * config's d() returns true.
     */
    public FrequentCrashHandler frequentCrashBlocker;

    public PlusSdkCore(@NonNull Context context, @NonNull SdkComponents advertisingIdSystem, @NonNull WorkScheduler configFetcher, @NonNull NetworkManager sdkStateHolder, @NonNull MonitorHelper monitorHelper) {
        this.advertisingSource = advertisingIdSystem;
        this.configFetcher = configFetcher;
        this.sdkStateHolder = sdkStateHolder;
        this.context = context;
        this.monitorHelper = monitorHelper;
        executors = new ExecutorProvider();
        sdkState = new EventsStore(context);
        monitorStore = new LocalConfigStorage(context);
        // CrashReporter receives this object before the constructor finishes, so it must not rely
        // on fields assigned after this line, such as configManager and gson.
        featureHolder = new CrashReporter(this, monitorStore);
        // getAdvertisingIdInfo reads advertisingSource, which is why advertisingSource is assigned
        // first.
        configManager = new ConfigManager(context, sdkState, sdkStateHolder, getAdvertisingIdInfo(), monitorStore);
        gson = new Gson();
        // The crash blocker reads cached configs, so it is set up on a background executor
        executors.getBackgroundExecutor().execute(() -> {
            try {
                initCrashBlocker();
            } catch (Exception e) {
                Logger.errorWithCause(TAG, "error while initSdkPlusUncaughtExceptionHandler", e);
            }
        });
    }

    @WorkerThread
    public final void initCrashBlocker() {
        // Falls back to a default FrequentCrashBlockConfig when there is no cached pair or no
        // SdkPlusConfig in it; the languages config is not needed here.
        android.util.Pair<SdkPlusConfig, LanguagesConfig> configs = configManager.loadValidCachedConfigs(false);
        FrequentCrashBlockConfig crashBlockConfig;
        if (configs != null && configs.first != null) {
            crashBlockConfig = configs.first.getCoreConfig().getKillSwitch().b();
        } else {
            crashBlockConfig = new FrequentCrashBlockConfig();
        }
        if (crashBlockConfig.d() && frequentCrashBlocker == null) {
            frequentCrashBlocker = new FrequentCrashHandler(context, crashBlockConfig, featureHolder);
            // The handler is built on this worker thread, but installing it on advertisingSource
            // is posted to the main thread.
            executors.getMainExecutor().execute(() -> advertisingSource.setCrashHandler(frequentCrashBlocker));
        }
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    public void initWithPublisher(@NonNull final SdkPlusPublisherInfo publisherInfo,
                                  @NonNull final ComponentLifecycle componentLifecycle,
                                  @NonNull final ConfigListener configListener) {
        if (componentLifecycle.isSupported(context)) {
            componentLifecycle.initialize(context);
        }
        // Publisher name and config id may be overridden from the monitor
        if (monitorHelper.shouldInitFromMonitor(context)) {
            // The monitor's values overwrite both the name and the config id on the caller's own
            // publisherInfo object, before they are stored below.
            Pair<String, String> publisherNameAndConfigId = monitorHelper.getInitParamsFromMonitor(publisherInfo);
            publisherInfo.setPublisherName(publisherNameAndConfigId.first);
            publisherInfo.setConfigId(publisherNameAndConfigId.second);
            if (monitorHelper.shouldOverrideConfigUrls()) {
                // Swaps the config requester's request factory for a FallbackConfigApi; this has
                // to happen before any config fetch so the overridden URLs are used.
                getKustoSender().getConfigRequester().initApi();
            }
        }
        // Store the publisher params
        sdkState.setNotificationTag(publisherInfo.getNotificationTag());
        sdkState.setPublisherName(publisherInfo.getPublisherName());
        sdkState.setInitTime(System.currentTimeMillis());
        monitorStore.setConfigId(publisherInfo.getConfigId());
        // Use the cached configs when both are available, otherwise fetch them
        android.util.Pair<SdkPlusConfig, LanguagesConfig> configs = configManager.loadValidCachedConfigs(true);
        if (configs != null && configs.first != null && configs.second != null) {
            // On this path the listener is called synchronously, before initWithPublisher returns,
            // and refreshConfigs is still requested after the cached values are applied.
            applyCoreConfig(configs.first, configs.second, configListener);
            configManager.refreshConfigs();
        } else {
            // Fetch new core configs from data source.
            executors.getMainExecutor().execute(() -> applyNewConfigs(publisherInfo, configListener));
        }
    }

    public final void applyNewConfigs(@NonNull SdkPlusPublisherInfo publisherInfo, @NonNull final ConfigListener configListener) {
        // Both configs arrive together in onConfigsLoaded and go through the same validation as
        // cached ones; a fetch failure goes straight to the listener.
        configManager.fetchRemoteConfigs(publisherInfo.getPublisherName(), publisherInfo.getConfigId(), new ConfigManager.ConfigLoadCallback() {
            @Override
            public void onConfigsLoaded(SdkPlusConfig sdkPlusConfig, LanguagesConfig languagesConfig) {
                applyCoreConfig(sdkPlusConfig, languagesConfig, configListener);
            }

            @Override
            public void onConfigsFailed(Throwable error) {
                configListener.onError(error);
            }
        });
    }

    public final void applyCoreConfig(SdkPlusConfig coreConfig, LanguagesConfig languageConfig, final ConfigListener configListener) {
        boolean isCoreValid = false;
        try {
            // The core config is serialized to a Gson tree and checked by KillSwitchValidator. A
            // thrown exception is reported as a parse/validation error, and nothing is stored.
            isCoreValid = new KillSwitchValidator().validate(gson.toJsonTree(coreConfig.getCoreConfig()));
        } catch (Exception e) {
            Logger.error(TAG, "core init failed " + e);
            configListener.onError(new Exception("error while parsing/validating config ", e));
            return;
        }
        if (isCoreValid) {
            sdkPlusConfig = coreConfig;
            languagesConfig = languageConfig;
            // publisherName takes the result of resolveLanguageString here, and this value is what
            // sendTrcEvent later puts into PublisherInfo.
            publisherName = LocalizationUtil.resolveLanguageString(sdkState, context, languagesConfig);
            sdkState.saveCoreConfigValue(coreConfig.getCoreConfig().getConfigVariant());

            // Example: a device locale with language "en" gives "EN", which is matched, together
            // with the key from TBDeviceInfoUtil.f, against the config's localization strings.
            String deviceLanguage = Locale.getDefault().getLanguage().toUpperCase();
            String languagesStringKey = TBDeviceInfoUtil.f(sdkState, context);
            localizationStrings = LocalizationUtil.findLocalization(coreConfig.getLocalizationStrings(), deviceLanguage, languagesStringKey);

            featureHolder.refreshNotificationConfig();
            long periodicRefreshInterval = coreConfig.getCoreConfig().getRefreshJobIntervalMs();
            // Periodic config refresh is scheduled with the interval from the accepted core
            // config; flush schedules it again the same way.
            configFetcher.schedule(context, monitorStore, periodicRefreshInterval);
            // Set before onConfigReady so the listener already sees isInitialized() return true.
            initialized.set(true);
            configListener.onConfigReady(this);
        } else {
            // A rejected config leaves every previously applied field unchanged.
            configListener.onError(new Exception("SDK+ Core config is invalid"));
        }
    }

    /**
     * A wake push asks the SDK to refresh its configs.
     */
    public void onWakePushReceived() {
        configManager.refreshConfigs();
    }

    public CrashReporter getFeatureHolder() {
        return featureHolder;
    }

    public void setHomeScreenEnabled(Boolean enabled) {
        this.sdkState.setHomeScreenEnabled(enabled);
    }

    public Boolean isHomeScreenEnabled() {
        return this.sdkState.isHomeScreenEnabled();
    }

    @Override
    public AdvertisingIdInfo getAdvertisingIdInfo() {
        return advertisingSource.getAdvertisingIdInfo();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ConfigManager getConfigManager() {
        return configManager;
    }

    @Override
    public Gson getGson() {
        return gson;
    }

    @Override
    public SdkPlusConfig getSdkPlusConfig() {
        return sdkPlusConfig;
    }

    @Override
    public ExecutorProvider getExecutors() {
        return executors;
    }

    @Override
    public NetworkManager getKustoSender() {
        return sdkStateHolder;
    }

    /**
     * Reads the network state from advertisingSource, not from the NetworkManager held in
     * sdkStateHolder.
     */
    public State getState() {
        return advertisingSource.getNetworkManager().getState();
    }

    public LocalizationStrings getLocalizationStrings() {
        return localizationStrings;
    }

    @Override
    public EventsStore getEventsStore() {
        return sdkState;
    }

    @Override
    public void sendTrcEvent(TaboolaMobileEvent... mobileEvents) {
        try {
            // Any exception, including a missing applied config, is logged and the events are
            // dropped rather than thrown to the caller.
            String apiKey = sdkPlusConfig.getCoreConfig().getTaboolaApiKey();
            PublisherInfo publisherInfo = new PublisherInfo(publisherName).setApiKey(apiKey);
            advertisingSource.reportMobileEvents(publisherInfo, mobileEvents);
        } catch (Exception e) {
            Logger.errorWithCause(TAG, "reportMobileEvent | can't report mobile event " + e, e);
        }
    }

    @Override
    public void flush() {
        // Reads the applied config without a null check, so it requires applyCoreConfig to have
        // accepted a config first.
        long periodicRefreshInterval = sdkPlusConfig.getCoreConfig().getRefreshJobIntervalMs();
        configFetcher.schedule(context, monitorStore, periodicRefreshInterval);
    }

    public String getPublisherName() {
        return publisherName;
    }

    public MonitorHelper getMonitorHelper() {
        return monitorHelper;
    }
}
