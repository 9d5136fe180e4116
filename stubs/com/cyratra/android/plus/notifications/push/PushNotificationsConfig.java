/*
 * Stand-in for the news SDK+'s push-notifications config section (outside code), a Gson model of
 * the "pushNotifications" section: the feature switches, the name the pushes carry, and the
 * breaking-news layout with the localisation keys of its "breaking" label.
 */
package com.cyratra.android.plus.notifications.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

import sdk.plus.events.EventsPlaceholder;

public class PushNotificationsConfig extends EventsPlaceholder {
    @SerializedName("isPushNotificationsFeatureEnabled")
    private boolean enabled;
    @SerializedName("isPushNotificationsVisible")
    private boolean visible;
    @SerializedName("applicationName")
    private String applicationName;
    @SerializedName("isManualRenderingEnabled")
    private boolean manualRendering;
    @SerializedName("isManualClickEnabled")
    private boolean manualClick;
    @SerializedName("pushNotificationsLayout")
    private PushNotificationsLayout layout;

    public static ArrayList<String> getRequiredFields() {
        return new ArrayList<>(Arrays.asList("isPushNotificationsFeatureEnabled", "pushNotificationsLayout"));
    }

    /** The name the pushes are registered and shown under: the configured one, else the app's label. */
    public String a(Context context) {
        if (!TextUtils.isEmpty(applicationName)) {
            return applicationName;
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    /** The breaking-news layout. */
    public PushNotificationsLayout b() {
        return layout;
    }

    /** Whether the host app handles the tap itself. */
    public boolean c() {
        return manualClick;
    }

    /** Whether the host app renders breaking pushes itself. */
    public boolean d() {
        return manualRendering;
    }

    /** Whether the pushes are shown to the user (the manager counts as ready). */
    public boolean f() {
        return visible;
    }

    /** Whether the push feature is on. */
    public boolean g() {
        return enabled;
    }

    public static class PushNotificationsLayout {
        @SerializedName("applicationName")
        private String applicationName;
        @SerializedName("layoutName")
        private String layoutName;
        @SerializedName("layoutSpecificProperties")
        private LayoutSpecificConfigs layoutSpecificProperties;

        public static ArrayList<String> c() {
            return new ArrayList<>(Arrays.asList("layoutName", "layoutSpecificProperties"));
        }

        /** The app name shown in this layout, or null. */
        public String a() {
            return applicationName;
        }

        /** The layout's name ("nativeItemNotificationsLayout" is the picture-style one). */
        public String b() {
            return layoutName;
        }

        public LayoutSpecificConfigs d() {
            return layoutSpecificProperties;
        }
    }

    public static class LayoutSpecificConfigs {
        @SerializedName("collapsed")
        private ViewConfig collapsed;
        @SerializedName("expanded")
        private ViewConfig expanded;

        public static ArrayList<String> c() {
            return new ArrayList<>(Arrays.asList("collapsed", "expanded"));
        }

        /** The collapsed view's settings. */
        public ViewConfig a() {
            return collapsed;
        }

        /** The expanded view's settings. */
        public ViewConfig b() {
            return expanded;
        }
    }

    public static class ViewConfig {
        @SerializedName("breakingTextKey")
        private String breakingTextKey;

        /** The localisation key of the "breaking" label. */
        public String a() {
            return breakingTextKey;
        }
    }
}
