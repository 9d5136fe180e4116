/*
 * Stand-in for the news SDK+'s config model (outside code): the config file's sections. The core
 * section and the localisation strings are required; each feature reads its own section as JSON.
 */
package com.cyratra.android.plus.core;

import com.cyratra.android.plus.common.LocalizationStrings;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class SdkPlusConfig {
    @SerializedName("core")
    private CoreConfig coreConfig;
    @SerializedName("scheduledNotifications")
    private JsonElement scheduledNotificationsConfig;
    @SerializedName("pushNotifications")
    private JsonElement pushNotificationsConfig;
    @SerializedName("appWidget")
    private JsonElement widgetConfig;
    @SerializedName("reEngagedNotification")
    private JsonElement reEngagedNotificationConfig;
    @SerializedName("localizationStrings")
    private ArrayList<LocalizationStrings> localizationStrings;

    public static ArrayList<String> getRequiredFields() {
        return new ArrayList<>(Arrays.asList("core", "localizationStrings"));
    }

    public CoreConfig getCoreConfig() {
        return coreConfig;
    }

    public JsonElement getScheduledNotificationsConfig() {
        return scheduledNotificationsConfig;
    }

    public JsonElement getPushNotificationsConfig() {
        return pushNotificationsConfig;
    }

    public JsonElement getWidgetConfig() {
        return widgetConfig;
    }

    public JsonElement getReEngagedNotificationConfig() {
        return reEngagedNotificationConfig;
    }

    public ArrayList<LocalizationStrings> getLocalizationStrings() {
        return localizationStrings == null ? new ArrayList<>() : localizationStrings;
    }
}
