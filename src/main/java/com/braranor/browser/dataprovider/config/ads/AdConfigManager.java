/*
 * Manages ad settings and daily ad counters for the app. init builds a single instance, and
 * getInstance returns null until init runs. A remote config is fetched through Retrofit and RxJava
 * at most once every 24 hours. It is held in memory and mirrored into a private SharedPreferences
 * file, so getConfig can rebuild it with defaults after a restart. Reward and open-ad counters are
 * stored per day as "yyyyMMdd~count" strings and restart when the formatted date changes. A
 * free-use balance is spent by countTranslate and refilled by rewardEarned, and two dialogs show
 * that balance and pass button taps to a caller's listener.
 */
package com.braranor.browser.dataprovider.config.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.ads.config.AdConfigApi;
import app.ads.config.AdHost;

import com.braranor.browser.adview.ads.GoogleAppOpenAd;
import com.braranor.browser.adview.model.AdSettingConfig;
import com.braranor.browser.dataprovider.R;
import com.braranor.browser.dataprovider.config.api.ApiHost;
import com.braranor.browser.dataprovider.config.model.RequestParams;
import com.braranor.browser.dataprovider.utils.ConversionUtils;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.dialog.MaterialDialog;

import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings("unused")
public class AdConfigManager {
    /**
     * Every value this class persists goes into this one preferences file, opened with
     * MODE_PRIVATE.
     */
    private static final String AD_CONFIG_FILE = "AdConfig";
    /**
     * The ConfigData_ keys mirror fields of AdSettingConfig; fetchConfig writes them after a
     * successful fetch and getConfig reads them back with defaults.
     */
    private static final String KEY_DATA_DAY_LIMIT = "ConfigData_DayLimit";
    private static final String KEY_DATA_CONFIG_ID = "ConfigData_ConfigId";
    private static final String KEY_DATA_AD_TOGGLE = "ConfigData_AdToggle";
    private static final String KEY_DATA_FREE_COUNT = "ConfigData_FreeCount";
    private static final String KEY_DATA_STEP_COUNT = "ConfigData_StepCount";
    private static final String KEY_DATA_TIMESTAMP = "ConfigData_Timestamp";
    private static final String KEY_DATA_LANG_TIMESTAMP = "ConfigData_LanguageTimestamp";
    private static final String KEY_DATA_SPLASH_TOGGLE = "ConfigData_SplashToggle";
    private static final String KEY_DATA_SPLASH_DAY_LIMIT = "ConfigData_SplashDayLimit";
    private static final String KEY_DATA_SPLASH_INTERVAL_SECOND = "ConfigData_SplashIntervalSecond";
    private static final String KEY_DATA_SEARCH_AD_TOGGLE = "ConfigData_SearchAdsToggle";

    /**
     * These three keys each hold a "date~count" string: the reward counter, the open-ad counter
     * and the web open-ad counter.
     */
    private static final String KEY_AD_TIMES_DAY = "ShowTimesOfDay";
    private static final String KEY_OPEN_AD_TIMES_DAY = "OpenAdShowTimesOfDay";
    private static final String KEY_OPEN_AD_TIMES_DAY_WEB = "OpenAdShowWebTimesOfDay";

    /**
     * The first key holds the epoch millis of the last successful fetch, and the second holds the
     * free-use balance.
     */
    private static final String KEY_FETCH_TIMESTAMPS = "FetchTimestamps";
    private static final String KEY_FREE_TIMES = "FreeTimes";
    /**
     * 24 hours in milliseconds: 86400 s × 1000 = 86,400,000.
     */
    private static final long HOUR24 = 86400 * 1000L;
    /**
     * Zero means no fetch has ever succeeded, so the first fetchConfig call always goes to the
     * network.
     */
    private long lastFetchTime = 0L;

    private static AdConfigManager instance;
    private AdHost accountProvider;
    private Context appContext;
    private AdConfigApi mService;
    private SimpleDateFormat dateFormat;
    private int countOfDay;
    private int openAdCountOfDay;
    private int openAdWebCountOfDay;
    /**
     * Each counter keeps its own date string; a counter restarts when the current formatted date
     * differs from its stored date.
     */
    private String todayStr;
    private String todayWebStr;
    private String todayOpenAdStr;
    private SharedPreferences configSp;
    private AdSettingConfig mConfig;
    /**
     * Cleared by onAdClose and onLoadFail; isAdShowing() also reports true while
     * GoogleAppOpenAd.adShowing is set.
     */
    private boolean isAdShowing = false;
    /**
     * The free-use balance; 20 is used both here and as the default when the preference is absent.
     */
    private int freeTimes = 20;
    /**
     * Lives only in memory: tick adds one, minus takes one, and onAdClose and onReward reset it to
     * zero.
     */
    private int countOfTranslate;

    private AdConfigManager(AdHost provider) {
        this.appContext = provider.getApplication();
        this.accountProvider = provider;
        // The yyyyMMdd pattern turns each day into an eight-digit string in the device's time
        // zone, so comparing two strings tells whether the day has changed.
        dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        configSp = appContext.getSharedPreferences(AD_CONFIG_FILE, Context.MODE_PRIVATE);
        // Restoring this value keeps the 24-hour fetch throttle in force across process restarts.
        lastFetchTime = configSp.getLong(KEY_FETCH_TIMESTAMPS, 0);
        countOfTranslate = 0;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Connect, read and write are each bounded at 10 seconds, so a stalled request ends in
        // fetchConfig's error callback.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        // Gson decodes responses into the types AdConfigApi declares, and the RxJava2 adapter lets
        // fetchConfig subscribe to the call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiHost.of("https://api.config-service.example/v1/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(client)
                .build();
        mService = retrofit.create(AdConfigApi.class);
        // Must run after configSp is assigned, because it reads the stored counters from it.
        initSp();
        // The instance is created with the same host and not kept in a field here.
        new GoogleAppOpenAd(provider);
    }

    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * Each call replaces the singleton and calls fetchConfig, which returns at once if the last
     * successful fetch is under 24 hours old.
     */
    public static void init(AdHost provider) {
        instance = new AdConfigManager(provider);
        instance.fetchConfig();
    }

    public static void log(String s, String msg) {

    }

    // Daily counters are stored as "yyyyMMdd~count"
    private void initSp() {
        // All three counter dates start from the same current day.
        todayStr = dateFormat.format(new Date());
        todayWebStr = dateFormat.format(new Date());
        todayOpenAdStr = todayStr;
        // An empty default means no counter was stored, which yields a count of 0.
        String s = configSp.getString(KEY_AD_TIMES_DAY, "");
        String openAdS = configSp.getString(KEY_OPEN_AD_TIMES_DAY, "");
        String openAdS2 = configSp.getString(KEY_OPEN_AD_TIMES_DAY_WEB, "");
        freeTimes = configSp.getInt(KEY_FREE_TIMES, 20);
        // Splits on "~": if the stored date equals today, the count is the part after "~"; a
        // stored date from an earlier day gives 0. A value without "~" or with a non-numeric count
        // throws, and the catch also sets 0.
        try {
            if (!TextUtils.isEmpty(s)) {
                String[] split = s.split("~");
                if (todayStr.equals(split[0])) {
                    countOfDay = Integer.parseInt(split[1]);
                } else {
                    countOfDay = 0;
                }
            } else {
                countOfDay = 0;
            }
        } catch (Exception e) {
            countOfDay = 0;
        }
        try {
            if (!TextUtils.isEmpty(openAdS)) {
                String[] split = openAdS.split("~");
                if (todayStr.equals(split[0])) {
                    openAdCountOfDay = Integer.parseInt(split[1]);
                } else {
                    openAdCountOfDay = 0;
                }
            } else {
                openAdCountOfDay = 0;
            }
        } catch (Exception e) {
            openAdCountOfDay = 0;
        }
        // The web counter is checked against todayWebStr rather than todayStr.
        try {
            if (!TextUtils.isEmpty(openAdS2)) {
                String[] split = openAdS2.split("~");
                if (todayWebStr.equals(split[0])) {
                    openAdWebCountOfDay = Integer.parseInt(split[1]);
                } else {
                    openAdWebCountOfDay = 0;
                }
            } else {
                openAdWebCountOfDay = 0;
            }
        } catch (Exception e) {
            openAdWebCountOfDay = 0;
        }
    }

    /**
     * There is no lower bound, so the balance can go below zero; isCountLimit treats anything
     * under 1 as used up. apply() writes asynchronously.
     */
    public void countTranslate() {
        freeTimes--;
        configSp.edit().putInt(KEY_FREE_TIMES, freeTimes).apply();
    }

    @SuppressLint("CheckResult")
    public void fetchConfig() {
        // Example: a last fetch 23 hours ago gives 82,800,000 < 86,400,000, so nothing is fetched.
        // A failed fetch leaves lastFetchTime unchanged, so the next call tries again.
        if ((System.currentTimeMillis() - lastFetchTime) < HOUR24) {
            return;
        }
        // Request fields come from a RequestParams bean flattened to a map by
        // ConversionUtils.bean2Map.
        Map<String, String> params = ConversionUtils.bean2Map(new RequestParams(appContext));
        mService.fetchConfig(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(adSettingConfig -> {
                    mConfig = adSettingConfig;
                    lastFetchTime = System.currentTimeMillis();
                    // Every config field is saved so that getConfig can rebuild the same values
                    // after a restart.
                    configSp
                            .edit()
                            .putLong(KEY_FETCH_TIMESTAMPS, lastFetchTime)
                            .putInt(KEY_DATA_DAY_LIMIT, mConfig.getDay_limit())
                            .putInt(KEY_DATA_CONFIG_ID, mConfig.getConfig_id())
                            .putBoolean(KEY_DATA_AD_TOGGLE, mConfig.isAd_toggle())
                            .putInt(KEY_DATA_FREE_COUNT, mConfig.getFree_count())
                            .putInt(KEY_DATA_STEP_COUNT, mConfig.getStep_count())
                            .putBoolean(KEY_DATA_SPLASH_TOGGLE, mConfig.isSplash_toggle())
                            .putInt(KEY_DATA_SPLASH_DAY_LIMIT, mConfig.getSplash_day_limit())
                            .putLong(KEY_DATA_TIMESTAMP, mConfig.getTimestamp())
                            .putLong(KEY_DATA_LANG_TIMESTAMP, mConfig.getWordly_language_timestamp())
                            .putInt(KEY_DATA_SPLASH_INTERVAL_SECOND, mConfig.getSplash_interval_second())
                            .putBoolean(KEY_DATA_SEARCH_AD_TOGGLE, mConfig.isSearch_page_toggle())
                            .apply();
                }, throwable -> {
                    // On failure this only logs; the previous mConfig and lastFetchTime stay in
                    // place.
                    UmeLogger.e("AdConfigManager", "获取广告配置失败");
                    throwable.printStackTrace();
                });
    }

    /**
     * Returns the in-memory config. Otherwise it rebuilds one from preferences with these
     * defaults: day limit 100, ad toggle on, id 1, free count 20, step 10, splash off, splash
     * limit 100, splash interval 300 s and search ads off. Every call also calls fetchConfig,
     * which is throttled.
     */
    public AdSettingConfig getConfig() {
        if (mConfig == null) {
            mConfig = new AdSettingConfig();
            mConfig.setDay_limit(configSp.getInt(KEY_DATA_DAY_LIMIT, 100));
            mConfig.setAd_toggle(configSp.getBoolean(KEY_DATA_AD_TOGGLE, true));
            mConfig.setConfig_id(configSp.getInt(KEY_DATA_CONFIG_ID, 1));
            mConfig.setFree_count(configSp.getInt(KEY_DATA_FREE_COUNT, 20));
            mConfig.setStep_count(configSp.getInt(KEY_DATA_STEP_COUNT, 10));
            mConfig.setTimestamp(configSp.getLong(KEY_DATA_TIMESTAMP, 0));
            mConfig.setWordly_language_timestamp(configSp.getLong(KEY_DATA_LANG_TIMESTAMP, 0));
            mConfig.setSplash_toggle(configSp.getBoolean(KEY_DATA_SPLASH_TOGGLE, false));
            mConfig.setSplash_day_limit(configSp.getInt(KEY_DATA_SPLASH_DAY_LIMIT, 100));
            mConfig.setSplash_interval_second(configSp.getInt(KEY_DATA_SPLASH_INTERVAL_SECOND, 300));
            mConfig.setSearch_page_toggle(configSp.getBoolean(KEY_DATA_SEARCH_AD_TOGGLE, false));
        }
        fetchConfig();
        return mConfig;
    }

    public int getFreeCount() {
        return freeTimes;
    }

    public boolean isAdShowing() {
        return isAdShowing || GoogleAppOpenAd.adShowing;
    }

    /**
     * For example, a balance of 0 or -1 returns true, and a balance of 1 returns false.
     */
    public boolean isCountLimit() {
        return freeTimes < 1;
    }

    public void minus() {
        countOfTranslate--;
    }

    /**
     * Resets the translate counter and the showing flag so that later checks see no ad on screen.
     */
    public void onAdClose() {
        log("AdLoader", "onAdClose");
        countOfTranslate = 0;
        isAdShowing = false;
    }

    public void onAdLoaded() {
        log("AdLoader", "onAdLoaded");
    }

    public void onLoadFail(Exception exception) {
        isAdShowing = false;
        log("AdLoader", "onLoadFail " + exception.getMessage());
    }

    /**
     * Increments the reward count. If the day has changed since todayStr, it adopts the new date
     * and sets the count to 0. It then stores the count as "date~count".
     */
    public void onReward(Object o) {
        log("AdLoader", "onReward");
        countOfTranslate = 0;
        countOfDay++;
        String currentDateStr = dateFormat.format(new Date());
        if (!currentDateStr.equals(todayStr)) {
            todayStr = currentDateStr;
            countOfDay = 0;
        }
        configSp.edit().putString(KEY_AD_TIMES_DAY, currentDateStr + "~" + countOfDay).apply();
    }

    /**
     * Keeps its own date field, todayOpenAdStr, separate from todayStr.
     */
    public void openAdShown() {
        // Rolls the date over before incrementing, so the first open ad on a new day is stored as
        // 1.
        String format = dateFormat.format(new Date());
        if (!format.equals(todayOpenAdStr)) {
            todayOpenAdStr = format;
            openAdCountOfDay = 0;
        }
        openAdCountOfDay++;
        configSp.edit().putString(KEY_OPEN_AD_TIMES_DAY, format + "~" + openAdCountOfDay).apply();
    }

    public void openAdWebShown() {
        // Uses the same roll-over-then-increment steps as openAdShown, but with the web date and
        // key.
        String format = dateFormat.format(new Date());
        if (!format.equals(todayWebStr)) {
            todayWebStr = format;
            openAdWebCountOfDay = 0;
        }
        openAdWebCountOfDay++;
        configSp.edit().putString(KEY_OPEN_AD_TIMES_DAY_WEB, format + "~" + openAdWebCountOfDay).apply();
    }

    /**
     * Adds the configured step count, 10 by default, so a balance of 0 becomes 10. getConfig may
     * also start a fetch.
     */
    public void rewardEarned() {
        freeTimes += getConfig().getStep_count();
        configSp.edit().putInt(KEY_FREE_TIMES, freeTimes).apply();
    }

    /**
     * Splash open ads are allowed only while splash_toggle is on and today's count is below the
     * splash limit; with a limit of 100, a count of 100 returns false.
     */
    public boolean showOpenAds() {
        AdSettingConfig config = getConfig();
        if (config.isSplash_toggle()) {
            return openAdCountOfDay < config.getSplash_day_limit();
        }
        return false;
    }

    public void showRewardSuccessDialog(Activity activity, View.OnClickListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        // The decor view only supplies layout parameters; passing false keeps the inflated view
        // unattached until the dialog takes it.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_reward_success, (ViewGroup) activity.getWindow().getDecorView(), false);
        TextView tvCountRemainder = view.findViewById(R.id.tvCountRemainder);
        TextView tvWatchMore = view.findViewById(R.id.tvWatchMore);
        TextView tvAddTips = view.findViewById(R.id.tvAddTips);
        TextView tvDone = view.findViewById(R.id.tvDone);
        // The tip text is filled with the step count, which is the amount rewardEarned adds.
        tvAddTips.setText(activity.getString(R.string.reward_ads_earned, getConfig().getStep_count()));
        tvCountRemainder.setText(freeTimes + "");
        builder.customView(view, false);
        builder.gravity(Gravity.CENTER);
        // Background color 0 is fully transparent, so only the custom layout shows.
        builder.backgroundColor(0);
        MaterialDialog dialog = builder.show();

        // getWindow may return null; the transparent background and the animation are applied only
        // when a window exists.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnimation);
        }
        tvDone.setOnClickListener(v -> dialog.dismiss());
        // Watch More dismisses the dialog and then forwards the tap, while Done only dismisses it.
        tvWatchMore.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void showWatchRewardAdDialog(Activity activity, View.OnClickListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_translate_remainder_tips, (ViewGroup) activity.getWindow().getDecorView(), false);
        TextView tvCountRemainder = view.findViewById(R.id.tvCountRemainder);
        TextView tvGoPremium = view.findViewById(R.id.tvGoPremium);
        TextView tvWatchAd = view.findViewById(R.id.tvWatchAd);
        // The text is the first string, then " N " scaled 3.125×, then the second string;
        // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the larger size.
        SpannableStringBuilder ssb = new SpannableStringBuilder(activity.getString(R.string.ads_tips_have1));
        String freeCount = " " + freeTimes + " ";
        SpannableString ss = new SpannableString(freeCount + activity.getString(R.string.ads_tips_have2));
        ss.setSpan(new RelativeSizeSpan(3.125f), 0, freeCount.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.append(ss);
        tvCountRemainder.setText(ssb);
        builder.customView(view, false);
        MaterialDialog dialog = builder.show();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnimation);
        }
        tvWatchAd.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        // Both buttons call the same listener and pass it the tapped view, so the listener must
        // use that view to tell them apart.
        tvGoPremium.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Web open ads use ad_toggle and day_limit instead of the splash fields; with the default
     * limit of 100, a count of 99 returns true.
     */
    public boolean showWebOpenAds() {
        AdSettingConfig config = getConfig();
        if (config.isAd_toggle()) {
            return openAdWebCountOfDay < config.getDay_limit();
        }
        return false;
    }

    /**
     * Only the in-memory counter changes; nothing is persisted.
     */
    public void tick() {
        countOfTranslate++;
    }
}
