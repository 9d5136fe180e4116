package com.cyratra.android.plus.notifications.scheduled.layout_model;

import android.os.Build;

import androidx.annotation.NonNull;

import app.notification.analytics.model.JsInitDataObserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig;

/**
 * Data model for the notifications layout.
 * <p>
 * See {@link ScheduledNotificationsConfig.ScheduledNotificationsLayout} for more info.
 * </p>
 */
@SuppressWarnings("WeakerAccess, unused")
public class ScheduledNotificationsLayoutModel extends JsInitDataObserver {

    public static final String TAG = "ScheduledNotificationsLayoutModel";

    public static String getTag() {
        return TAG;
    }

    /**
     * Which layout type are we using.
     */
    public ScheduledNotificationLayoutType layoutType;

    /**
     * Constructs a ScheduledNotificationsLayoutModel.
     *
     * @param scheduledNotificationsLayout The layout configuration object.
     * @return A ScheduledNotificationsLayoutModel object
     */
    public static ScheduledNotificationsLayoutModel create(@NonNull final ScheduledNotificationsConfig.ScheduledNotificationsLayout scheduledNotificationsLayout) {
        // layoutType is always non-null after create(), because getLayoutType never returns null.
        ScheduledNotificationsLayoutModel layoutModel = new ScheduledNotificationsLayoutModel();
        // set layout type
        layoutModel.setLayoutType(ScheduledNotificationLayoutType.getLayoutType(scheduledNotificationsLayout.getLayoutTypeKey()));
        // return model
        return layoutModel;
    }

    /**
     * The JSON key is the enum's simple class name, "ScheduledNotificationLayoutType", so renaming
     * the enum changes the output key. layoutType must be set before this is called.
     */
    @Override
    @NonNull
    public JsonElement toJsonElement() {
        // create root object
        JsonObject object = new JsonObject();
        object.add(ScheduledNotificationLayoutType.class.getSimpleName(), layoutType.getJsonObject());
        return object;
    }

    /**
     * The possible notification layout types.
     */
    @SuppressWarnings("WeakerAccess")
    public enum ScheduledNotificationLayoutType {
        /**
         * Each key must match its literal in getLayoutType, or that type can only be reached as a
         * fallback.
         */
        NativeContentNotificationLayout("nativeItemNotificationsLayout"),
        SingleContentNotificationLayout("singleItemNotificationsLayout"),
        MultipleContentNotificationLayout("multipleItemNotificationsLayout"),
        ScNativeContentNotificationLayout("scNativeItemNotificationsLayout");

        /**
         * The string key representation of this layout type
         */
        private final String layoutKey;

        ScheduledNotificationLayoutType(String layoutKey) {
            this.layoutKey = layoutKey;
        }

        /**
         * @return the default layout type
         */
        public static ScheduledNotificationLayoutType getDefaultLayoutType() {
            // This default applies only below Android 12; from Android 12 on, unknown keys fall
            // back to NativeContentNotificationLayout.
            return SingleContentNotificationLayout;
        }

        /**
         * Parses a layout type string key to a ScheduledNotificationLayoutType instance
         *
         * @param layoutKey The layout string key
         * @return a parsed ScheduledNotificationLayoutType or the default
         */
        public static ScheduledNotificationLayoutType getLayoutType(String layoutKey) {
            // Android 12+ only supports the native layout types
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12 (API 31) and later, only scNativeItemNotificationsLayout is kept.
                // Every other key, including single, multiple and null, maps to
                // NativeContentNotificationLayout.
                if ("scNativeItemNotificationsLayout".equals(layoutKey)) {
                    return ScNativeContentNotificationLayout;
                }
                getTag();
                return NativeContentNotificationLayout;
            }

            // Below Android 12 the key must be non-null, because a switch on a null String throws
            // NullPointerException. Unknown keys fall back to SingleContentNotificationLayout.
            switch (layoutKey) {
                case "nativeItemNotificationsLayout":
                    return NativeContentNotificationLayout;
                case "singleItemNotificationsLayout":
                    return SingleContentNotificationLayout;
                case "multipleItemNotificationsLayout":
                    return MultipleContentNotificationLayout;
                case "scNativeItemNotificationsLayout":
                    return ScNativeContentNotificationLayout;
                default:
                    getTag();
                    return getDefaultLayoutType();
            }
        }

        @NonNull
        public JsonElement getJsonObject() {
            JsonObject object = new JsonObject();
            object.addProperty("layout", layoutKey);
            return object;
        }

        public String getLayoutKey() {
            return layoutKey;
        }

        @NonNull
        @Override
        public String toString() {
            return getLayoutKey();
        }
    }

    /**
     * Get the current notification layout type
     *
     * @return ScheduledNotificationLayoutType
     */
    public ScheduledNotificationLayoutType getLayoutType() {
        return this.layoutType;
    }

    public final void setLayoutType(ScheduledNotificationLayoutType layoutType) {
        this.layoutType = layoutType;
    }
}
