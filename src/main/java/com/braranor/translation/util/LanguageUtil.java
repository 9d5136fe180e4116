/*
 * Reads one string resource in a chosen locale. It switches the configuration of the app package's
 * Resources to that locale, reads the string, then sets it back to the locale the application
 * context had. A blank language falls back to the device default, and lookup failures return
 * ERROR_LABEL instead of throwing.
 */
package com.braranor.translation.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtil {
    public static final String TAG = "LanguageUtil";

    public static final String ERROR_LABEL = "";

    /**
     * Fetches the package's Resources and switches them to the locale. An unknown package name
     * gives null, which the caller turns into ERROR_LABEL.
     */
    private static Resources getApplicationResource(PackageManager packageManager, String packageName, Locale locale) {
        try {
            Resources resource = packageManager.getResourcesForApplication(packageName);
            updateResource(resource, locale);
            return resource;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void updateResource(Resources resource, Locale locale) {
        Configuration configuration = resource.getConfiguration();
        configuration.locale = locale;
        resource.updateConfiguration(configuration, (DisplayMetrics) null);
    }

    public static String getStringByLocale(Context context, int resId, String language, String country) {

        // "".equalsIgnoreCase(null) is false, so a null language reaches the second test instead
        // of throwing.
        if ("".equalsIgnoreCase(language) || language == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                language = LocaleList.getDefault().get(0).getLanguage();
            } else {
                language = Locale.getDefault().getLanguage();
            }
        }

        // Captured before switching, so the finally block can put this locale back.
        Locale previousLocale = context.getApplicationContext().getResources().getConfiguration().locale;
        Resources resources;
        // The "zh-TW" tag is split into language and country here, because the tag as a whole is
        // not a language code that Locale can use.
        if ("zh-TW".equalsIgnoreCase(language)) {
            resources = getApplicationResource(context.getApplicationContext().getPackageManager(), context.getPackageName(), new Locale("zh", "TW"));
        } else {
            resources = getApplicationResource(context.getApplicationContext().getPackageManager(), context.getPackageName(), new Locale(language, country));
        }

        if (null == resources) {
            return ERROR_LABEL;
        }

        try {
            return resources.getString(resId);
        } catch (Exception ex) {
            return ERROR_LABEL;
        } finally {
            // Runs after both the successful read and the caught failure, so the Resources never
            // stay on the requested locale.
            updateResource(resources, previousLocale);
        }
    }
}
