/*
 * Picks a localization from the device language and country, trying broader keys in turn: language
 * plus country, language alone, country alone, then a default entry. findLocalization searches a
 * list of LocalizationStrings by their ISO language. resolveLanguageString looks the keys up in
 * the string map from LanguagesConfig.
 */
package app.plus.bridge;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.Size;

import sdk.plus.events.EventsStore;

import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.common.TBDeviceInfoUtil;
import com.cyratra.android.plus.core.LanguagesConfig;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class LocalizationUtil {

  public static LocalizationStrings findLocalization(
      @NonNull @Size(min = 0) ArrayList<LocalizationStrings> localizations,
      @NonNull String languageCode,
      @NonNull String countryCode) {
    // Example: en and US try en_US, then en*, then *US, then default, each matched
    // case-insensitively. If nothing matches, a new empty LocalizationStrings is returned, so the
    // result is never null.
    LocalizationStrings selectedLocalization =
        findByIsoLanguage(localizations, languageCode + "_" + countryCode);
    if (selectedLocalization != null) {
      return selectedLocalization;
    }

    selectedLocalization = findByIsoLanguage(localizations, languageCode + "*");
    if (selectedLocalization != null) {
      return selectedLocalization;
    }
    selectedLocalization = findByIsoLanguage(localizations, "*" + countryCode);
    if (selectedLocalization != null) {
      return selectedLocalization;
    }
    selectedLocalization = findByIsoLanguage(localizations, "default");
    if (selectedLocalization != null) {
      return selectedLocalization;
    }
    return new LocalizationStrings();
  }

  public static LocalizationStrings findByIsoLanguage(
      @NonNull @Size(min = 0) ArrayList<LocalizationStrings> localizations,
      @NonNull String isoLanguage) {
    // Returns the first case-insensitive match in list order, or null when there is none. Any
    // later duplicates are ignored.
    for (LocalizationStrings localizationStrings : localizations) {
      if (localizationStrings.getIsoLanguage().equalsIgnoreCase(isoLanguage)) {
        return localizationStrings;
      }
    }

    return null;
  }

  public static String resolveLanguageString(
          @NonNull EventsStore store,
          @NonNull Context context,
          @NonNull LanguagesConfig languagesConfig) {
    Map<String, String> languages = languagesConfig.getLanguages().a();

    // Map.get matches keys exactly, so the map's keys must use the uppercased forms built here.
    // Example: language en with country us gives EN_US, EN*, *US.
    String deviceLanguage = Locale.getDefault().getLanguage().toUpperCase();
    String deviceCountry = TBDeviceInfoUtil.f(store, context).toUpperCase();

    String localizedString = null;
    // Keys that use the country are skipped when the country string is empty.
    if (!TextUtils.isEmpty(deviceCountry)) {
      localizedString = languages.get(deviceLanguage + "_" + deviceCountry);
      if (!TextUtils.isEmpty(localizedString)) {
        return localizedString;
      }
    }
    localizedString = languages.get(deviceLanguage + "*");
    if (!TextUtils.isEmpty(localizedString)) {
      return localizedString;
    }
    if (!TextUtils.isEmpty(deviceCountry)) {
      localizedString = languages.get("*" + deviceCountry);
      if (!TextUtils.isEmpty(localizedString)) {
        return localizedString;
      }
    }
    // Unlike findLocalization, this returns null when no key, including default, has a value.
    localizedString = languages.get("default");
    return localizedString;
  }
}
