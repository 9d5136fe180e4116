/*
 * Constants for news feed and notification setup, grouped by distribution channel (default, GP,
 * Nubia), plus two lookups that turn a country into a feed page identifier.
 * getNextBrowserNewsPageUrl takes the country from the second-language setting when that option is
 * on, otherwise from the device, and maps it to a per-country identifier with US as fallback.
 * getNubiaNewsPageUrl maps the device country directly, with a global fallback. Both return dotted
 * identifier strings, not web addresses.
 */
package com.braranor.browser.homeview.news.taboola;

import android.content.Context;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.utils.PhoneInfo;

public class TaboolaUtils {

    /**
     * TaboolaNotification chooses between these by matching the channel id against CID_GP and
     * CID_Nubia.
     */
    public static final String NOTIFICATION_PUBLISHER_GP = "YOUR_GP_NOTIFICATION_PUBLISHER_ID";
    public static final String NOTIFICATION_PUBLISHER_Nubia = "YOUR_PARTNER_NOTIFICATION_PUBLISHER_ID";
    public static final String NOTIFICATION_CONFIG_ID_GP = "conf1";
    public static final String NOTIFICATION_CONFIG_ID_Nubia = "conf1";
    public static final String NOTIFICATION_ACTION = "com.cyratra.android.plus.notification.NOTIFICATION_CLICK_EVENT";
    public static final String NOTIFICATION_PUSH_ACTION = "com.cyratra.android.plus.push_notification.PUSH_NOTIFICATION_MANUAL_CLICK";

    /**
     * Feed constants come in three sets (default, GP, NUBIA), each with day and NIGHT variants of
     * placement and mode. The night mode string is the same in all three sets.
     */
    public static final String NEWS_PUBLISHER_ID_BASE = "YOUR_PUBLISHER_ID";
    public static final String NEWS_GP_PUBLISHER_ID_BASE = "YOUR_GP_FEED_PUBLISHER_ID";
    public static final String NEWS_NUBIA_PUBLISHER_ID_BASE = "YOUR_PARTNER_FEED_PUBLISHER_ID";
    public static final String NEWS_PLACEMENT_BASE = "Below Homepage Thumbnails";
    public static final String NEWS_PLACEMENT_NIGHT_BASE = "Below Homepage Thumbnails Dark";
    public static final String NEWS_MODE_BASE = "thumbnails-feed-a";
    public static final String NEWS_MODE_NIGHT_BASE = "editorial-thumbs-a-lt";
    public static final String NEWS_PAGE_TYPE_BASE = "home";
    public static final String NEWS_TARGET_TYPE_BASE = "mix";
    public static final String NEWS_PAGE_URL_BASE = "http://browser.example/mx";
    public static final String NEWS_GP_PLACEMENT_BASE = "Editorial Thumbnails Trending Light";
    public static final String NEWS_GP_PLACEMENT_NIGHT_BASE = "Editorial Thumbnails Trending Dark";
    public static final String NEWS_GP_MODE_BASE = "thumbs-feed-ln";
    public static final String NEWS_GP_MODE_NIGHT_BASE = "editorial-thumbs-a-lt";
    public static final String NEWS_GP_PAGE_TYPE_BASE = "article";
    public static final String NEWS_GP_TARGET_TYPE_BASE = "mix";
    /**
     * Compared case-insensitively with RequestParams.getCid in TaboolaNotification.
     */
    public static final String CID_GP = "GP";
    public static final String CID_Nubia = "Nubia";
    public static final String NEWS_NUBIA_PLACEMENT_BASE = "Editorial Thumbnails Trending Light";
    public static final String NEWS_NUBIA_PLACEMENT_NIGHT_BASE = "Editorial Thumbnails Trending Dark";
    public static final String NEWS_NUBIA_MODE_BASE = "editorial-thumbs-nubia";
    public static final String NEWS_NUBIA_MODE_NIGHT_BASE = "editorial-thumbs-a-lt";
    public static final String NEWS_NUBIA_PAGE_TYPE_BASE = "home";
    public static final String NEWS_NUBIA_TARGET_TYPE_BASE = "mix";

    /**
     * Reads the translation settings provider without a null check, unlike
     * TaboolaNotification.init, so that provider must exist when this is called.
     */
    public static String getNextBrowserNewsPageUrl(Context context) {
        String country;
        boolean newsFeedSecondLanguage = DataProvider.getInstance().getTranslationSettingsProvider().isNewsFeedSecondLanguage();
        String secondLaguage = DataProvider.getInstance().getTranslationSettingsProvider().getSecondLanguage();
        // Codes are matched exactly, ignoring case. "pt-PT" maps to BR, while "pt" or "pt-BR" fall
        // to the else branch and become US.
        if (newsFeedSecondLanguage) {
            if ("en".equalsIgnoreCase(secondLaguage)) {
                country = "US";
            } else if ("es".equalsIgnoreCase(secondLaguage)) {
                country = "MX";
            } else if ("pt-PT".equalsIgnoreCase(secondLaguage)) {
                country = "BR";
            } else if ("de".equalsIgnoreCase(secondLaguage)) {
                country = "DE";
            } else if ("ja".equalsIgnoreCase(secondLaguage)) {
                country = "JP";
            } else if ("ko".equalsIgnoreCase(secondLaguage)) {
                country = "KR";
            } else if ("fr".equalsIgnoreCase(secondLaguage)) {
                country = "FR";
            } else {
                country = "US";
            }
        } else {
            // A null or unlisted device country matches none of the branches below and ends at the
            // US identifier, because equalsIgnoreCase returns false for null.
            country = PhoneInfo.getInstance(context).getCountry(context);
        }

        // Example: second language "ja" gives country "JP" and then "ume.nextword.feed.japan". A
        // device country "IT" matches nothing and gets the US identifier.
        String pageUrl;
        if ("MX".equalsIgnoreCase(country)) {
            pageUrl = "ume.nextword.feed.mexico";
        } else if ("BR".equalsIgnoreCase(country)) {
            pageUrl = "ume.nextword.feed.brazil";
        } else if ("DE".equalsIgnoreCase(country)) {
            pageUrl = "ume.nextword.feed.germany";
        } else if ("JP".equalsIgnoreCase(country)) {
            pageUrl = "ume.nextword.feed.japan";
        } else if ("KR".equalsIgnoreCase(country)) {
            pageUrl = "ume.nextword.feed.korea";
        } else if ("FR".equalsIgnoreCase(country)) {
            pageUrl = "ume.nextword.feed.france";
        } else if ("US".equalsIgnoreCase(country)) {
            pageUrl = "ume.nextword.feed.us";
        } else {
            pageUrl = "ume.nextword.feed.us";
        }
        return pageUrl;
    }

    /**
     * Ignores the second-language setting and uses only the device country.
     */
    public static String getNubiaNewsPageUrl(Context context) {
        String country;
        country = PhoneInfo.getInstance(context).getCountry(context);

        String pageUrl;
        // Matching ignores case. Both "GB" and "UK" give the uk identifier.
        if ("DE".equalsIgnoreCase(country)) {
            //德国
            pageUrl = "ume.nubia.browser.germany";
        } else if ("FR".equalsIgnoreCase(country)) {
            //法国
            pageUrl = "ume.nubia.browser.france";
        } else if ("IT".equalsIgnoreCase(country)) {
            //意大利
            pageUrl = "ume.nubia.browser.italy";
        } else if ("ES".equalsIgnoreCase(country)) {
            //西班牙
            pageUrl = "ume.nubia.browser.spain";
        } else if ("GB".equalsIgnoreCase(country) || "UK".equalsIgnoreCase(country)) {
            //英国
            pageUrl = "ume.nubia.browser.uk";
        } else if ("US".equalsIgnoreCase(country)) {
            //美国
            pageUrl = "ume.nubia.browser.us";
        } else if ("RU".equalsIgnoreCase(country)) {
            //俄罗斯
            pageUrl = "ume.nubia.browser.russia";
        } else if ("JP".equalsIgnoreCase(country)) {
            //日本
            pageUrl = "ume.nubia.browser.japan";
        } else if ("KR".equalsIgnoreCase(country)) {
            //韩国
            pageUrl = "ume.nubia.browser.korea";
        } else if ("TH".equalsIgnoreCase(country)) {
            //泰国
            pageUrl = "ume.nubia.browser.thailand";
        } else {
            // Used for a null country and for every country not listed above, for example "BR".
            pageUrl = "ume.nubia.browser.global";
        }
        return pageUrl;
    }
}
