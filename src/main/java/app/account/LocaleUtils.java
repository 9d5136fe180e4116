/*
 * Looks up one of this app's string resources in a chosen locale. It loads the package's Resources
 * and overrides their configuration locale before reading the string.
 */
package app.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Returns null when the package is not found; otherwise the returned Resources already carry
     * the given locale.
     */
    public static Resources getPackageResources(PackageManager pm, String packageName, Locale locale) {
        Resources resources = null;

        try {
            resources = pm.getResourcesForApplication(packageName);
            applyLocale(resources, locale);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return resources;
    }

    public static String getLocalizedString(Context context, int id, String lang, String country) {

        Resources resources;
        // The tag zh-TW is accepted as lang and mapped to Locale zh/TW, and country is ignored.
        if ("zh-TW".equalsIgnoreCase(lang)) {
            resources = getPackageResources(context.getApplicationContext().getPackageManager(), context.getPackageName(), new Locale("zh", "TW"));
        } else {
            resources = getPackageResources(context.getApplicationContext().getPackageManager(), context.getPackageName(), new Locale(lang, country));
        }
        if (resources == null) {
            // An empty string covers a missing package as well as a missing or failing resource
            // id.
            return "";
        }
        try {
            return resources.getString(id);
        } catch (Exception e) {
            return "";
        }
    }

    public static void applyLocale(Resources res, Locale locale) {
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        // Passing null metrics keeps the current display metrics while the locale change is
        // applied.
        res.updateConfiguration(conf, null);
    }
}
