/*
 * Turns a single-item scheduled-notification layout config into a model with a trending part and a
 * sponsored part, and renders that model as a Gson JSON tree. create reads the trending and
 * sponsored sub-configs. Each nested create stores the layout-specific properties and turns the
 * collapsed and expanded layout strings into enum constants through parseLayout, where an
 * unrecognised key falls back to a default constant. toJsonElement walks the same tree from the
 * top: the outer object nests the two sub-models' JSON, and each sub-model asks its enums for
 * their getJsonObject form. All state lives in public mutable fields, so the JSON methods depend
 * on create, or the setters, having filled them first.
 */
package com.cyratra.android.plus.notifications.scheduled.layout_model;

import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notification.analytics.model.JsInitDataObserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig.ScheduledNotificationsLayout;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig.ScheduledNotificationsLayout.SingleItemNotificationsLayout;

/**
 * Holds the trending and sponsored sub-models and joins their JSON under two fixed keys; an
 * instance built by create has both fields set.
 */
public class SingleNotificationLayoutModel extends JsInitDataObserver {

    /**
     * Log tag constant, assigned once in the static initialiser and returned by getTag.
     */
    public static final String TAG;

    /**
     * Set by create through setTrendingLayoutModel; toJsonElement dereferences it, so it must be
     * non-null before serialising.
     */
    public TrendingNotificationLayoutModel trendingLayoutModel;
    /**
     * Set by create through setSponsoredLayoutModel; like the trending field, it must be non-null
     * when toJsonElement runs.
     */
    public SponsoredNotificationLayoutModel sponsoredLayoutModel;

    static {
        // TAG is final, so this static block is its only assignment and runs once at class
        // initialisation.
        TAG = "SingleNotificationLayoutModel";
    }

    public static String getTag() {
        return TAG;
    }

    public static SingleNotificationLayoutModel create(@NonNull SingleItemNotificationsLayout singleItemNotificationsLayoutConfig,
                                                       @IntRange(from = 1) int numOfPublisherItemsInSlot) {
        if (numOfPublisherItemsInSlot < 1) {
            throw new IllegalArgumentException("Item count must be greater than 0");
        }

        // Both sub-configs are read before the model exists; a null from either getter surfaces as
        // a NullPointerException when its getters are called below.
        SingleItemNotificationsLayout.TrendingNotificationsLayout trendingNotificationLayoutConfig =
                singleItemNotificationsLayoutConfig.getTrendingNotificationsLayout();

        SingleItemNotificationsLayout.SponsoredNotificationsLayout sponsoredNotificationLayoutConfig =
                singleItemNotificationsLayoutConfig.getSponsoredNotificationsLayout();

        // Create the model
        SingleNotificationLayoutModel notificationLayoutModel = new SingleNotificationLayoutModel();

        // Trending
        TrendingNotificationLayoutModel trendingModel = TrendingNotificationLayoutModel.create(
                trendingNotificationLayoutConfig.getLayoutSpecificProperties(),
                trendingNotificationLayoutConfig.getCollapsedLayout(),
                trendingNotificationLayoutConfig.getExpandedLayout()
        );

        // Sponsored
        SponsoredNotificationLayoutModel sponsoredModel = SponsoredNotificationLayoutModel.create(
                sponsoredNotificationLayoutConfig.getLayoutSpecificProperties(),
                sponsoredNotificationLayoutConfig.getCollapsedLayout(),
                sponsoredNotificationLayoutConfig.getExpandedLayout()
        );

        // The model is a local until it is returned, so if either nested create throws, no partly
        // filled model reaches the caller.
        notificationLayoutModel.setTrendingLayoutModel(trendingModel);
        notificationLayoutModel.setSponsoredLayoutModel(sponsoredModel);
        return notificationLayoutModel;
    }

// -------------------------- OVERRIDE METHODS --------------------------

    @NonNull
    @Override
    public JsonElement toJsonElement() {
        // Produces {"trendingNotificationLayoutModel": ..., "sponsoredNotificationLayoutModel":
        // ...}, each value being that sub-model's own toJsonElement; a null field makes this throw
        // NullPointerException.
        JsonObject jsonElement = new JsonObject();
        jsonElement.add("trendingNotificationLayoutModel", trendingLayoutModel.toJsonElement());
        jsonElement.add("sponsoredNotificationLayoutModel", sponsoredLayoutModel.toJsonElement());
        return jsonElement;
    }

    /**
     * Sponsored half: keeps the layout-specific properties and the parsed collapsed and expanded
     * layout enums. Its JSON carries only the two layouts; layoutProperties is stored but not
     * written by toJsonElement.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class SponsoredNotificationLayoutModel extends JsInitDataObserver {

        public SponsoredCollapsedLayout collapsedLayout;
        public SponsoredExpandedLayout expandedLayout;

        public ScheduledNotificationsLayout.SingleItemNotificationsLayout.SponsoredNotificationsLayout.LayoutSpecificProperties layoutProperties;

        // Stores the properties as given, then parses each layout string on its own. An unknown
        // string does not fail: "layout_sponsored_content_expanded_9" resolves to
        // SponsoredExpandedLayoutDefault. A null string throws NullPointerException, because
        // parseLayout switches on it.
        public static SponsoredNotificationLayoutModel create(@NonNull ScheduledNotificationsLayout.SingleItemNotificationsLayout.SponsoredNotificationsLayout.LayoutSpecificProperties layoutSpecificProperties,
                                                              @NonNull String collapsedLayout,
                                                              @NonNull String expandedLayout) {
            SponsoredNotificationLayoutModel sponsoredNotificationLayoutModel = new SponsoredNotificationLayoutModel();

            sponsoredNotificationLayoutModel.setLayoutProperties(layoutSpecificProperties);

            SponsoredCollapsedLayout sponsoredCollapsedLayout = SponsoredCollapsedLayout.parseLayout(collapsedLayout);

            SponsoredExpandedLayout sponsoredExpandedLayout = SponsoredExpandedLayout.parseLayout(expandedLayout);

            sponsoredNotificationLayoutModel.setCollapsedLayout(sponsoredCollapsedLayout);
            sponsoredNotificationLayoutModel.setExpandedLayout(sponsoredExpandedLayout);

            return sponsoredNotificationLayoutModel;
        }

// -------------------------- OVERRIDE METHODS --------------------------

        @NonNull
        @Override
        public JsonElement toJsonElement() {
            // Output shape is {"sponsoredCollapsedLayout": {...}, "sponsoredExpandedLayout":
            // {...}}, each inner object coming from the enum's getJsonObject. Unlike the trending
            // model, the keys carry a sponsored prefix and no layout-specific config is added.
            JsonObject jsonElement = new JsonObject();
            jsonElement.add("sponsoredCollapsedLayout", collapsedLayout.getJsonObject());
            jsonElement.add("sponsoredExpandedLayout", expandedLayout.getJsonObject());
            return jsonElement;
        }

// --------------------- GETTER / SETTER METHODS ---------------------

        public SponsoredCollapsedLayout getCollapsedLayout() {
            return collapsedLayout;
        }

        public SponsoredExpandedLayout getExpandedLayout() {
            return expandedLayout;
        }

        public void setCollapsedLayout(SponsoredCollapsedLayout collapsedLayout) {
            this.collapsedLayout = collapsedLayout;
        }

        public void setExpandedLayout(SponsoredExpandedLayout expandedLayout) {
            this.expandedLayout = expandedLayout;
        }

        public void setLayoutProperties(ScheduledNotificationsLayout.SingleItemNotificationsLayout.SponsoredNotificationsLayout.LayoutSpecificProperties layoutProperties) {
            this.layoutProperties = layoutProperties;
        }

// -------------------------- ENUMERATION --------------------------

        public enum SponsoredExpandedLayout {
            /**
             * Each constant is paired with one layout key string. parseLayout matches that same
             * string, and toString and getJsonObject emit it, so keys round-trip:
             * parseLayout(SponsoredExpandedLayout_3.toString()) returns SponsoredExpandedLayout_3.
             */
            SponsoredExpandedLayoutDefault("layout_sponsored_content_expanded_default"),
            SponsoredExpandedLayout_1("layout_sponsored_content_expanded_1"),
            SponsoredExpandedLayout_2("layout_sponsored_content_expanded_2"),
            SponsoredExpandedLayout_3("layout_sponsored_content_expanded_3"),
            SponsoredExpandedLayout_4("layout_sponsored_content_expanded_4"),
            SponsoredExpandedLayout_5("layout_sponsored_content_expanded_5"),
            SponsoredExpandedLayout_6("layout_sponsored_content_expanded_6");

            /**
             * The only constructor fixes both item bounds at 1, so every constant reports min 1
             * and max 1.
             */
            private final String layoutStringKey;
            private final int minNumberOfItems;
            private final int maxNumberOfItems;

            SponsoredExpandedLayout(String key) {
                this.layoutStringKey = key;
                this.minNumberOfItems = 1;
                this.maxNumberOfItems = 1;
            }

            public static SponsoredExpandedLayout getDefault() {
                return SponsoredExpandedLayoutDefault;
            }

            public static SponsoredExpandedLayout parseLayout(@NonNull String layout) {
                switch (layout) {
                    case "layout_sponsored_content_expanded_default":
                        return SponsoredExpandedLayoutDefault;

                    case "layout_sponsored_content_expanded_1":
                        return SponsoredExpandedLayout_1;

                    case "layout_sponsored_content_expanded_2":
                        return SponsoredExpandedLayout_2;

                    case "layout_sponsored_content_expanded_3":
                        return SponsoredExpandedLayout_3;

                    case "layout_sponsored_content_expanded_4":
                        return SponsoredExpandedLayout_4;

                    case "layout_sponsored_content_expanded_5":
                        return SponsoredExpandedLayout_5;

                    case "layout_sponsored_content_expanded_6":
                        return SponsoredExpandedLayout_6;

                    default:
                        // unknown key falls back to the default layout
                        SingleNotificationLayoutModel.getTag();
                        return getDefault();
                }
            }

            @NonNull
            public JsonElement getJsonObject() {
                // Serialises as {"layout": key, "minNumberOfItems": 1, "maxNumberOfItems": 1}; for
                // SponsoredExpandedLayout_2 the layout value is
                // "layout_sponsored_content_expanded_2".
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("layout", layoutStringKey);
                jsonObject.addProperty("minNumberOfItems", minNumberOfItems);
                jsonObject.addProperty("maxNumberOfItems", maxNumberOfItems);
                return jsonObject;
            }

            @NonNull
            @Override
            public String toString() {
                // Returns the config key rather than the constant name, so logging and string
                // concatenation show the key that parseLayout accepts.
                return getLayoutStringKey();
            }

// --------------------- GETTER / SETTER METHODS ---------------------

            public String getLayoutStringKey() {
                return layoutStringKey;
            }

            public int getMaxNumberOfItems() {
                return maxNumberOfItems;
            }

            public int getMinNumberOfItems() {
                return minNumberOfItems;
            }
        }

        public enum SponsoredCollapsedLayout {
            /**
             * Mirrors SponsoredExpandedLayout for the collapsed view: seven keys, a Default
             * fallback, and item bounds fixed at 1.
             */
            SponsoredCollapsedLayoutDefault("layout_sponsored_content_collapsed_default"),
            SponsoredCollapsedLayout_1("layout_sponsored_content_collapsed_1"),
            SponsoredCollapsedLayout_2("layout_sponsored_content_collapsed_2"),
            SponsoredCollapsedLayout_3("layout_sponsored_content_collapsed_3"),
            SponsoredCollapsedLayout_4("layout_sponsored_content_collapsed_4"),
            SponsoredCollapsedLayout_5("layout_sponsored_content_collapsed_5"),
            SponsoredCollapsedLayout_6("layout_sponsored_content_collapsed_6");

            private final String layoutStringKey;
            private final int minNumberOfItems;
            private final int maxNumberOfItems;

            SponsoredCollapsedLayout(String key) {
                this.layoutStringKey = key;
                this.minNumberOfItems = 1;
                this.maxNumberOfItems = 1;
            }

            public static SponsoredCollapsedLayout getDefault() {
                return SponsoredCollapsedLayoutDefault;
            }

            /**
             * Same matching rule as the expanded parser. "layout_sponsored_content_collapsed_5"
             * gives SponsoredCollapsedLayout_5, while "Layout_sponsored_content_collapsed_5" with
             * a capital L falls through to SponsoredCollapsedLayoutDefault.
             */
            public static SponsoredCollapsedLayout parseLayout(@NonNull String layout) {
                switch (layout) {
                    case "layout_sponsored_content_collapsed_default":
                        return SponsoredCollapsedLayoutDefault;

                    case "layout_sponsored_content_collapsed_1":
                        return SponsoredCollapsedLayout_1;

                    case "layout_sponsored_content_collapsed_2":
                        return SponsoredCollapsedLayout_2;

                    case "layout_sponsored_content_collapsed_3":
                        return SponsoredCollapsedLayout_3;

                    case "layout_sponsored_content_collapsed_4":
                        return SponsoredCollapsedLayout_4;

                    case "layout_sponsored_content_collapsed_5":
                        return SponsoredCollapsedLayout_5;

                    case "layout_sponsored_content_collapsed_6":
                        return SponsoredCollapsedLayout_6;

                    default:
                        // unknown key falls back to the default layout
                        SingleNotificationLayoutModel.getTag();
                        return getDefault();
                }
            }

            @NonNull
            public JsonElement getJsonObject() {
                // Same JSON shape as the expanded enum, with this constant's collapsed key as the
                // layout value.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("layout", layoutStringKey);
                jsonObject.addProperty("minNumberOfItems", minNumberOfItems);
                jsonObject.addProperty("maxNumberOfItems", maxNumberOfItems);
                return jsonObject;
            }

            @NonNull
            @Override
            public String toString() {
                return getLayoutStringKey();
            }

// --------------------- GETTER / SETTER METHODS ---------------------

            public String getLayoutStringKey() {
                return layoutStringKey;
            }

            public int getMaxNumberOfItems() {
                return maxNumberOfItems;
            }

            public int getMinNumberOfItems() {
                return minNumberOfItems;
            }
        }
    }

    /**
     * Trending half: unlike the sponsored model, its JSON also includes layout-specific configs,
     * and which collapsed config is written depends on the parsed collapsed layout.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class TrendingNotificationLayoutModel extends JsInitDataObserver {

// ------------------------------ FIELDS ------------------------------

        public TrendingCollapsedLayout collapsedLayout;
        public TrendingExpandedLayout expandedLayout;
        public ScheduledNotificationsLayout.SingleItemNotificationsLayout.TrendingNotificationsLayout.LayoutSpecificProperties layoutProperties;

        // Follows the same steps as the sponsored create: store the properties, parse both
        // strings, attach the results. The two parses are independent, so a valid collapsed key
        // with an unknown expanded key still keeps the chosen collapsed constant and gets
        // SingleDefault for the expanded one.
        public static TrendingNotificationLayoutModel create(@NonNull ScheduledNotificationsLayout.SingleItemNotificationsLayout.TrendingNotificationsLayout.LayoutSpecificProperties layoutSpecificProperties,
                                                             @NonNull String collapsedLayout,
                                                             @NonNull String expandedLayout) {
            TrendingNotificationLayoutModel trendingNotificationModel = new TrendingNotificationLayoutModel();
            trendingNotificationModel.setLayoutProperties(layoutSpecificProperties);
            TrendingCollapsedLayout sponsoredCollapsedLayout = TrendingCollapsedLayout.parseLayout(collapsedLayout);
            TrendingExpandedLayout trendingExpandedLayout = TrendingExpandedLayout.parseLayout(expandedLayout);

            trendingNotificationModel.setCollapsedLayout(sponsoredCollapsedLayout);
            trendingNotificationModel.setExpandedLayout(trendingExpandedLayout);

            return trendingNotificationModel;
        }

        @NonNull
        @Override
        public JsonElement toJsonElement() {

            // Writes collapsedLayout and expandedLayout first. It then adds
            // collapseLayoutSpecificConfig only when getCollapsedLayoutConfig finds one, while
            // expandedLayoutSpecificConfig is always written through gson.toJsonTree. For
            // SingleItemV2 the object gains the V2 collapsed config; for SingleTestInvalid that
            // key is absent.
            JsonObject jsonElement = new JsonObject();
            jsonElement.add("collapsedLayout", collapsedLayout.getJsonObject());
            jsonElement.add("expandedLayout", expandedLayout.getJsonObject());
            Parcelable collapseLayoutSpecificConfig = getCollapsedLayoutConfig();
            // The null check leaves the key out entirely instead of writing a JSON null for it.
            if (collapseLayoutSpecificConfig != null) {
                jsonElement.add("collapseLayoutSpecificConfig", gson.toJsonTree(collapseLayoutSpecificConfig));
            }
            // layoutProperties is dereferenced unconditionally here, so it must be set even when
            // no collapsed config applies.
            jsonElement.add("expandedLayoutSpecificConfig", gson.toJsonTree(layoutProperties.getExpandedConfig()));
            return jsonElement;
        }

        // Picks the collapsed config that matches the parsed collapsed layout: SingleDefault,
        // SingleItemV1 and SingleItemV2 each read their own getter from layoutProperties.
        // SingleTestInvalid matches no case, so the method returns null and toJsonElement leaves
        // the config out. A null collapsedLayout makes the enum switch throw NullPointerException.
        @Nullable
        public final Parcelable getCollapsedLayoutConfig() {
            Parcelable collapseLayoutSpecificConfig = null;
            switch (collapsedLayout) {
                case SingleDefault:
                    collapseLayoutSpecificConfig = layoutProperties.getSingleDefaultCollapsedConfig();
                    break;

                case SingleItemV1:
                    collapseLayoutSpecificConfig = layoutProperties.getSingleItemV1CollapsedConfig();
                    break;

                case SingleItemV2:
                    collapseLayoutSpecificConfig = layoutProperties.getSingleItemV2CollapsedConfig();
                    break;
            }
            return collapseLayoutSpecificConfig;
        }

// --------------------- GETTER / SETTER METHODS ---------------------

        public TrendingCollapsedLayout getCollapsedLayout() {
            return collapsedLayout;
        }

        public TrendingExpandedLayout getExpandedLayout() {
            return expandedLayout;
        }

        public ScheduledNotificationsLayout.SingleItemNotificationsLayout.TrendingNotificationsLayout.LayoutSpecificProperties getLayoutProperties() {
            return layoutProperties;
        }

        public void setCollapsedLayout(TrendingCollapsedLayout collapsedLayout) {
            this.collapsedLayout = collapsedLayout;
        }

        public void setExpandedLayout(TrendingExpandedLayout expandedLayout) {
            this.expandedLayout = expandedLayout;
        }

        public void setLayoutProperties(ScheduledNotificationsLayout.SingleItemNotificationsLayout.TrendingNotificationsLayout.LayoutSpecificProperties layoutProperties) {
            this.layoutProperties = layoutProperties;
        }

// -------------------------- ENUMERATION --------------------------

        public enum TrendingExpandedLayout {
            /**
             * The only expanded trending layout; whatever string the config supplies, parseLayout
             * ends up returning this constant.
             */
            SingleDefault("layout_expanded_single_default");

            private final String layoutStringKey;
            private final int minNumberOfItems;
            private final int maxNumberOfItems;

            TrendingExpandedLayout(String key) {
                this.layoutStringKey = key;
                this.minNumberOfItems = 1;
                this.maxNumberOfItems = 1;
            }

            public static TrendingExpandedLayout getDefaultLayout() {
                return SingleDefault;
            }

            /**
             * Uses equals on the literal rather than a switch, so a null layout is not an error.
             * It takes the fallback path, which returns the same constant as a match does.
             */
            public static TrendingExpandedLayout parseLayout(String layout) {
                if ("layout_expanded_single_default".equals(layout)) {
                    return SingleDefault;
                }
                // unknown key falls back to the default layout
                SingleNotificationLayoutModel.getTag();
                return getDefaultLayout();
            }

            @NonNull
            public JsonElement getJsonObject() {
                // Always yields {"layout": "layout_expanded_single_default", "minNumberOfItems":
                // 1, "maxNumberOfItems": 1}, because only one constant exists.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("layout", layoutStringKey);
                jsonObject.addProperty("minNumberOfItems", minNumberOfItems);
                jsonObject.addProperty("maxNumberOfItems", maxNumberOfItems);
                return jsonObject;
            }

            @NonNull
            @Override
            public String toString() {
                return getLayoutStringKey();
            }

// --------------------- GETTER / SETTER METHODS ---------------------

            public String getLayoutStringKey() {
                return layoutStringKey;
            }

            public int getMaxNumberOfItems() {
                return maxNumberOfItems;
            }

            public int getMinNumberOfItems() {
                return minNumberOfItems;
            }
        }

        public enum TrendingCollapsedLayout {
            /**
             * Four collapsed layouts. The first three each have a layout-specific config in
             * getCollapsedLayoutConfig. parseLayout returns SingleTestInvalid only for its exact
             * key "test_layout_collapsed_invalid", and that constant has no config.
             */
            SingleDefault("layout_collapsed_single_default"),
            SingleItemV1("layout_collapsed_single_item_v1"),
            SingleItemV2("layout_collapsed_single_item_v2"),
            SingleTestInvalid("test_layout_collapsed_invalid");

            private final String layoutStringKey;
            private final int minNumberOfItems;
            private final int maxNumberOfItems;

            TrendingCollapsedLayout(String key) {
                this.layoutStringKey = key;
                this.minNumberOfItems = 1;
                this.maxNumberOfItems = 1;
            }

            public static TrendingCollapsedLayout getDefaultLayout() {
                return SingleDefault;
            }

            /**
             * Unlike the trending expanded parser, this one switches on the string, so null throws
             * NullPointerException. An unknown non-null key returns SingleDefault:
             * "layout_collapsed_single_item_v3" maps to SingleDefault.
             */
            public static TrendingCollapsedLayout parseLayout(String layout) {
                switch (layout) {
                    case "layout_collapsed_single_default":
                        return SingleDefault;

                    case "layout_collapsed_single_item_v1":
                        return SingleItemV1;

                    case "layout_collapsed_single_item_v2":
                        return SingleItemV2;

                    case "test_layout_collapsed_invalid":
                        return SingleTestInvalid;

                    default:
                        // unknown key falls back to the default layout
                        SingleNotificationLayoutModel.getTag();
                        return getDefaultLayout();
                }
            }

            @NonNull
            public JsonElement getJsonObject() {
                // Same shape as the other enums; SingleItemV1 gives layout
                // "layout_collapsed_single_item_v1" with both bounds at 1.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("layout", layoutStringKey);
                jsonObject.addProperty("minNumberOfItems", minNumberOfItems);
                jsonObject.addProperty("maxNumberOfItems", maxNumberOfItems);
                return jsonObject;
            }

            @NonNull
            @Override
            public String toString() {
                // Returns the config key, so parseLayout(x.toString()) gives back x for each of
                // the four constants.
                return getLayoutStringKey();
            }

// --------------------- GETTER / SETTER METHODS ---------------------

            public String getLayoutStringKey() {
                return layoutStringKey;
            }

            public int getMaxNumberOfItems() {
                return maxNumberOfItems;
            }

            public int getMinNumberOfItems() {
                return minNumberOfItems;
            }
        }

    }

// -------------------------- GETTER / SETTER METHODS --------------------------

    public SponsoredNotificationLayoutModel getSponsoredLayoutModel() {
        return sponsoredLayoutModel;
    }

    public TrendingNotificationLayoutModel getTrendingLayoutModel() {
        return trendingLayoutModel;
    }

    /**
     * Final, so subclasses cannot override how create attaches the sponsored half. There is no
     * null check, so passing null here makes a later toJsonElement throw.
     */
    public final void setSponsoredLayoutModel(SponsoredNotificationLayoutModel sponsoredLayoutModel) {
        this.sponsoredLayoutModel = sponsoredLayoutModel;
    }

    /**
     * Final for the same reason as the sponsored setter; create calls it before
     * setSponsoredLayoutModel, but the two are independent and either order leaves the same state.
     */
    public final void setTrendingLayoutModel(TrendingNotificationLayoutModel trendingLayoutModel) {
        this.trendingLayoutModel = trendingLayoutModel;
    }
}
