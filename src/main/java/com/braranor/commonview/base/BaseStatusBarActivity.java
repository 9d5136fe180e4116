/*
 * Swipe-back activity base. Its onCreate inflates the subclass layout, caches the application
 * context, tints the status bar from the night-mode setting and applies the stored browser
 * language to the activity's resources. It also offers a reusable loading dialog, soft-keyboard
 * hiding, and a static helper that wraps a Context in the stored language.
 */
package com.braranor.commonview.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.resources2.ColorRes2;
import app.resources2.FlowLayoutRes;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.swipe.BaseSwipeBackActivity;

import java.util.Locale;

@SuppressWarnings("deprecation")
public abstract class BaseStatusBarActivity extends BaseSwipeBackActivity {

    public Context mContext;
    public boolean mNightMode = false;

    private AlertDialog alertDialog;

    /**
     * "zh-TW" in any case becomes language zh with country TW; any other string is used whole as
     * the language, e.g. "fr" gives Locale("fr").
     */
    public static Locale getLocale(String lang) {
        if ("zh-TW".equalsIgnoreCase(lang)) {
            return new Locale("zh", "TW");
        } else {
            return new Locale(lang);
        }
    }


    /**
     * Returns the given context unchanged when no language is stored or it equals the current
     * locale's language. Only the language part is compared, so a stored "zh-TW" never equals a
     * current "zh", and a new context is created for it.
     */
    public static Context updateResources(Context context) {
        String language = DataProvider.getInstance().getAppSettings().getBrowserLanguage();
        if (!TextUtils.isEmpty(language)) {
            Resources resources = context.getResources();
            String curLore = resources.getConfiguration().locale.getLanguage();
            if (!language.equalsIgnoreCase(curLore)) {
                Locale locale = getLocale(language);
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(locale);
                // LocaleList exists only from API 24; older releases rely on setLocale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    configuration.setLocales(new LocaleList(locale));
                }

                context = context.createConfigurationContext(configuration);
            }
        }
        return context;
    }

    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Writes the locale into the activity's Resources through updateConfiguration, so later
     * resource lookups use it.
     */
    public void forceLocaleInit(Locale locale) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @ColorInt
    public int getStatusBarColor() {
        // Refreshes mNightMode on every call as a side effect; mContext must already be set.
        mNightMode = DataProvider.getInstance().getAppSettings().isNightMode();
        return ContextCompat.getColor(mContext, mNightMode ? ColorRes2.root_bg_night : ColorRes2.root_bg_day);
    }

    public void hideSoftInput() {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void initBrowserLanguage() {
        String language = DataProvider.getInstance().getAppSettings().getBrowserLanguage();
        if (!TextUtils.isEmpty(language)) {
            if (language.equalsIgnoreCase("zh-TW")) {
                forceLocaleInit(new Locale("zh", "TW"));
            } else {
                forceLocaleInit(new Locale(language));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(getLayoutResId());
        // Assigned before getStatusBarColor, which resolves the color through mContext.
        mContext = getApplicationContext();
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
        initBrowserLanguage();
    }

    @Override
    public void onStart() {
        super.onStart();
        UmeAnalytics.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        UmeAnalytics.onEnd(this);
    }

    public void showLoadingDialog() {
        if (alertDialog == null) {
            // Built once and reused; the back key can cancel it, but touching outside cannot.
            alertDialog = new AlertDialog.Builder(this, 0)
                    .setCancelable(true)
                    .setView(FlowLayoutRes.account_loading_alert)
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
        }
        alertDialog.show();
        try {
            // An empty ColorDrawable is transparent, so only the loading layout shows; any
            // exception here is ignored.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        } catch (Exception e) {

        }
    }

    @LayoutRes
    public abstract int getLayoutResId();
}
