package com.braranor.commontools.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Device facts: country, language, IMSI, product and ids.
 */
public class PhoneInfo {
    private static PhoneInfo instance;

    private final Context context;

    private PhoneInfo(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PhoneInfo getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneInfo(context);
        }
        return instance;
    }

    /**
     * Two-letter country code in upper case: the SIM's country, else the network's, else the
     * locale's.
     */
    public String getCountry(Context ctx) {
        String country = null;
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = tm.getNetworkCountryIso();
                }
            }
        } catch (Exception e) {
            country = null;
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }

    /**
     * The locale as language_COUNTRY, e.g. "en_US" ("en" when the locale has no country).
     */
    public String getLanguage() {
        return Locale.getDefault().toString();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMSI() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * The build's customer id (system property ro.product.idt), "" when the build has none.
     */
    public String getIdt() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.product.idt", "");
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
