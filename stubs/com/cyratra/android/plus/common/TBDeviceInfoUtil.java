/*
 * Stand-in for the news SDK+'s device-info helper (outside code), from the Android APIs.
 */
package com.cyratra.android.plus.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import sdk.plus.events.EventsStore;

public class TBDeviceInfoUtil {

    /** App version name, "" when unknown. */
    public static String b(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Network operator name, "" when unknown. */
    public static String c(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = telephony == null ? null : telephony.getNetworkOperatorName();
        return carrier == null ? "" : carrier;
    }

    /** The device id the kill switch matches: the device model. */
    public static String d() {
        return Build.MODEL;
    }

    /** IP address: not read (no network identity is sent). */
    public static String e() {
        return "";
    }

    /** SIM country (ISO code), else the locale's country; never null. */
    public static String f(EventsStore store, Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country;
    }

    public static Boolean g(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard == null ? null : keyguard.isKeyguardLocked();
    }

    public static void h(Context context, JsonObject json) {
        json.addProperty("os_version", String.valueOf(Build.VERSION.SDK_INT));
        json.addProperty("device_manufacturer", Build.MANUFACTURER);
    }

    public static void i(Context context, Map<String, String> map) {
        map.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        map.put("device_manufacturer", Build.MANUFACTURER);
    }
}
