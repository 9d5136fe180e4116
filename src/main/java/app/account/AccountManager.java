/*
 * Holds the signed-in account for the process. A lazily created singleton restores the saved token
 * and profile from shared preferences, builds the Retrofit client for AccountApi, and refreshes
 * the profile from the server straight away. Login and logout go through a headless LoginFragment
 * attached to the caller's activity, which later calls saveToken and storeAccount. Sync flags live
 * in the same preferences file, and failed refreshes retry on a main-looper handler.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.braranor.browser.dataprovider.config.api.ApiHost;

import app.billing.BillingManager;

import com.google.gson.Gson;
import com.braranor.account.model.AccountInfo;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.logging.HttpLoggingInterceptor;

public class AccountManager {

    /**
     * Created on the first getInstance call with the context passed then; later calls ignore their
     * context.
     */
    public static AccountManager instance;
    public SharedPreferences prefs;
    public AccountInfo account;
    public String token;
    public AccountApi api;
    public Handler handler;
    /**
     * Stays true until a saved profile is restored, or until storeAccount finds a timestamp
     * already saved for the account's email.
     */
    public boolean newUser = true;
    public final String appId = "YOUR_APP_ID";
    public final String clientId = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";

    public synchronized static AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    public AccountManager(Context context) {
        init(context);
    }

    public final void init(Context context) {
        // Main-looper handler, used only to schedule sync retries.
        handler = new Handler(context.getMainLooper());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        // Connect, read and write each time out after 10 seconds, so a stalled request ends in the
        // error path instead of hanging.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .baseUrl(ApiHost.of("https://account.example/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(AccountApi.class);

        prefs = context.getSharedPreferences("AccountLog", Context.MODE_PRIVATE);
        token = prefs.getString("KeyToken", null);
        String profile = prefs.getString("KeyProfile", null);
        try {
            if (!TextUtils.isEmpty(profile)) {
                // If Gson throws, the assignment never happens and account stays null, so the user
                // counts as logged out.
                this.account = new Gson().fromJson(profile, AccountInfo.class);
                // Restoring a profile counts as a login: login_at becomes now and login_count
                // rises by one, for example from 4 to 5. Init does not write this back; it is
                // saved only when storeAccount runs next.
                this.account.setLogin_at(System.currentTimeMillis());
                this.account.setLogin_count(this.account.getLogin_count() + 1);
                newUser = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The refresh runs only when both a token and a profile were restored, and reset=true
        // makes failures retry.
        syncAccount(true);
    }

    public boolean isSyncSupported() {
        return BillingManager.isPurchased();
    }

    public boolean isLoggedIn() {
        // Both checks are needed because logout blanks the stored token but leaves the profile in
        // preferences.
        return !TextUtils.isEmpty(this.token) && account != null;
    }

    public AccountApi getApi() {
        return api;
    }


    public AccountInfo getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public void updateAccount(AccountInfo account) {
        storeAccount(account);
    }

    public void saveToken(String token) {
        this.token = token;
        prefs.edit().putString("KeyToken", this.token).apply();
    }

    public void storeAccount(AccountInfo account) {

        this.account = account;
        String profile = new Gson().toJson(account);
        prefs.edit().putString("KeyProfile", profile).apply();
        // newUser is true when no timestamp is saved under the email as key. The current time is
        // then recorded, so later stores for the same email set it to false.
        newUser = prefs.getLong(this.account.getEmail(), 0) == 0;
        try {
            prefs.edit().putLong(this.account.getEmail(), System.currentTimeMillis()).apply();
        } catch (Exception e) {
        }
    }

    public void login(AppCompatActivity activity, boolean fromSettings, LoginCallback callback) {
        if (activity == null) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        // One headless fragment per activity is found or added under a fixed tag and reused for
        // both login and sign-out.
        LoginFragment fragment = (LoginFragment) fm.findFragmentByTag("AccountFragmentTag");
        if (fragment == null) {
            fragment = new LoginFragment();
            fm.beginTransaction().add(fragment, "AccountFragmentTag").commitAllowingStateLoss();
        }
        fragment.login(fromSettings, callback);
    }

    public void logout(AppCompatActivity activity) {
        // Writes an empty string instead of removing the key; init reads it back and isLoggedIn
        // treats an empty token as missing.
        prefs.edit().putString("KeyToken", "").apply();
        token = null;
        account = null;
        // Expects a non-null activity, because the fragment lookup dereferences it.
        signOutViaFragment(activity);
    }

    public void setBookmarkSyncEnabled(boolean enabled) {
        putSyncFlag("KeySyncBookmark", enabled);
    }

    public void setBooksSyncEnabled(boolean enabled) {
        putSyncFlag("KeySyncBooks", enabled);
    }

    public void setTranslationSyncEnabled(boolean enabled) {
        putSyncFlag("KeySyncTranslation", enabled);
    }

    public final void signOutViaFragment(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        LoginFragment fragment = (LoginFragment) fm.findFragmentByTag("AccountFragmentTag");
        // After commitAllowingStateLoss the fragment may not be attached yet; in that case
        // LoginFragment.signOut defers the request until its activity is created.
        if (fragment == null) {
            fragment = new LoginFragment();
            fm.beginTransaction().add(fragment, "AccountFragmentTag").commitAllowingStateLoss();
        }
        fragment.signOut();
    }

    public final void putSyncFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean isBookmarkSyncEnabled() {
        // Each sync flag defaults to true when it was never set.
        return prefs.getBoolean("KeySyncBookmark", true);
    }

    public boolean isBooksSyncEnabled() {
        return prefs.getBoolean("KeySyncBooks", true);
    }

    public boolean isTranslationSyncEnabled() {
        return prefs.getBoolean("KeySyncTranslation", true);
    }

    private void onSyncFailed(boolean reset, Throwable throwable) {
        if (reset) {
            // Retries after 5 seconds through retrySync, which passes reset=true again. Retries
            // therefore repeat until a fetch succeeds or isLoggedIn turns false; with reset=false
            // the failure is dropped.
            handler.postDelayed(this::retrySync, 5000);
        }
    }

    public String getClientId() {
        return clientId;
    }

    public String getAppId() {
        return appId;
    }

    private void retrySync() {
        syncAccount(true);
    }

    public final void syncAccount(boolean reset) {
        if (!isLoggedIn()) {
            return;
        }
        // Subscription and result both run on the io scheduler, so onProfileSynced writes
        // preferences and replaces account off the main thread.
        getApi().fetchUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onProfileSynced, throwable -> onSyncFailed(reset, throwable));
    }

    private void onProfileSynced(AccountInfo account) {
        // LastUpdate records the time of the last successful refresh.
        prefs.edit().putLong("LastUpdate", System.currentTimeMillis()).apply();
        updateAccount(account);
    }
}
