package com.cyratra.android.plus.notifications.scheduled.layout_model;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.notification.analytics.model.JsInitDataObserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig;

/**
 * Data model for the multiple item notifications layout.
 * <p>
 * See {@link ScheduledNotificationsConfig.ScheduledNotificationsLayout.MultipleItemNotificationsLayout} for more info.
 * </p>
 */
@SuppressWarnings({"WeakerAccess"})
public class MultipleNotificationsLayoutModel extends JsInitDataObserver {

    public static final String TAG = "MultipleNotificationsLayoutModel";

    public static String getTag() {
        return TAG;
    }

    // These fields are set by create(). On a model made with the default constructor, both layouts
    // stay null.
    public MultipleCollapsedLayout collapsedLayout;
    public MultipleExpandedLayout expandedLayout;
    public ScheduledNotificationsConfig.ScheduledNotificationsLayout.MultipleItemNotificationsLayout.LayoutSpecificProperties layoutSpecificProperties;

    /**
     * Factory method to construct a MultipleNotificationsLayoutModel.
     *
     * @param multipleItemNotificationsLayout The layout configuration object.
     * @param actionCountLimit                The number of items, at least 1.
     * @return A MultipleNotificationsLayoutModel object
     */
    public static MultipleNotificationsLayoutModel create(@NonNull final ScheduledNotificationsConfig.ScheduledNotificationsLayout.MultipleItemNotificationsLayout multipleItemNotificationsLayout, @IntRange(from = 1) int actionCountLimit) {
        // This fails before any model is built. Unlike the read-more model, nothing here falls
        // back to default layouts when the count is small.
        if (actionCountLimit < 1) {
            throw new IllegalArgumentException("Item count must be greater than 0");
        }

        // create model
        MultipleNotificationsLayoutModel multipleLayout = new MultipleNotificationsLayoutModel();
        // set layout specific properties
        multipleLayout.setLayoutSpecificProperties(multipleItemNotificationsLayout.getLayoutSpecificProperties());
        // parse layouts from string
        MultipleCollapsedLayout collapsedLayout = MultipleCollapsedLayout.parseLayout(multipleItemNotificationsLayout.getCollapsedLayout());
        // An unknown or null key resolves to MultipleThumbnails, so both layouts are always
        // non-null after create().
        MultipleExpandedLayout expandedLayout = MultipleExpandedLayout.parseLayout(multipleItemNotificationsLayout.getExpandedLayout());

        // set layouts
        multipleLayout.setCollapsedLayout(collapsedLayout);
        multipleLayout.setExpandedLayout(expandedLayout);
        return multipleLayout;
    }

    // Both layouts must be set. layoutSpecificProperties is not part of the output. The collapsed
    // entry comes out as
    // {"layout":"layout_collapsed_multiple_thumbnails","minNumberOfItems":2,"maxNumberOfItems":3}.
    @Override
    @NonNull
    public JsonElement toJsonElement() {
        // create root object
        JsonObject object = new JsonObject();
        // add layouts
        object.add("collapsedLayout", collapsedLayout.getJsonObject());
        object.add("expandedLayout", expandedLayout.getJsonObject());
        return object;
    }

    /**
     * The possible collapsed layouts for this type of notification layout.
     */
    public enum MultipleCollapsedLayout {
        /**
         * The constructor argument must match the literal in parseLayout, or this constant could
         * never be parsed back from its own key.
         */
        MultipleThumbnails("layout_collapsed_multiple_thumbnails");

        /**
         * The min number of items required for this layout to show
         */
        private final int minNumberOfItems;

        /**
         * The max number of items for this layout
         */
        private final int maxNumberOfItems;

        /**
         * The string key representation of this layout
         */
        private final String layoutStringKey;

        /**
         * Every constant gets the same bounds: 2 to 3 items.
         */
        MultipleCollapsedLayout(String layoutStringKey) {
            this.layoutStringKey = layoutStringKey;
            this.minNumberOfItems = 2;
            this.maxNumberOfItems = 3;
        }

        /**
         * @return the default layout
         */
        public static MultipleCollapsedLayout getDefaultLayout() {
            return MultipleThumbnails;
        }

        /**
         * Parses a layout string key to a Layout instance
         *
         * @param layoutKey The layout string key
         * @return a parsed Layout or the default
         */
        public static MultipleCollapsedLayout parseLayout(String layoutKey) {
            // Calling equals on the literal handles a null key, which falls through to the
            // default.
            if ("layout_collapsed_multiple_thumbnails".equals(layoutKey)) {
                return MultipleThumbnails;
            }
            getTag();
            return getDefaultLayout();
        }

        @NonNull
        public JsonElement getJsonObject() {
            JsonObject object = new JsonObject();
            object.addProperty("layout", layoutStringKey);
            object.addProperty("minNumberOfItems", minNumberOfItems);
            object.addProperty("maxNumberOfItems", maxNumberOfItems);
            return object;
        }

        public String getLayoutStringKey() {
            return layoutStringKey;
        }

        public int getMaxNumberOfItems() {
            return maxNumberOfItems;
        }

        public int getMinNumberOfItems() {
            return minNumberOfItems;
        }

        @NonNull
        @Override
        public String toString() {
            return getLayoutStringKey();
        }
    }


    /**
     * The possible expanded layouts for this type of notification layout.
     */
    public enum MultipleExpandedLayout {
        /**
         * The constructor argument must match the literal in parseLayout, or this constant could
         * never be parsed back from its own key.
         */
        MultipleThumbnails("layout_expanded_multiple_thumbnails");

        /**
         * The string key representation of this layout
         */
        private final String layoutStringKey;

        /**
         * The min number of items required for this layout to show
         */
        private final int minNumberOfItems;

        /**
         * The max number of items for this layout
         */
        private final int maxNumberOfItems;

        /**
         * Every constant gets the same bounds: 2 to 6 items.
         */
        MultipleExpandedLayout(String layoutStringKey) {
            this.layoutStringKey = layoutStringKey;
            this.minNumberOfItems = 2;
            this.maxNumberOfItems = 6;
        }

        public static MultipleExpandedLayout getDefaultLayout() {
            return MultipleThumbnails;
        }

        /**
         * Parses a layout string key to a Layout instance
         *
         * @param layoutKey The layout string key
         * @return a parsed Layout or the default
         */
        public static MultipleExpandedLayout parseLayout(String layoutKey) {
            // Calling equals on the literal handles a null key, which falls through to the
            // default.
            if ("layout_expanded_multiple_thumbnails".equals(layoutKey)) {
                return MultipleThumbnails;
            }
            getTag();
            return getDefaultLayout();
        }

        @NonNull
        public JsonElement getJsonObject() {
            JsonObject object = new JsonObject();
            object.addProperty("layout", layoutStringKey);
            object.addProperty("minNumberOfItems", minNumberOfItems);
            object.addProperty("maxNumberOfItems", maxNumberOfItems);
            return object;
        }

        public String getLayoutStringKey() {
            return layoutStringKey;
        }

        public int getMaxNumberOfItems() {
            return maxNumberOfItems;
        }

        public int getMinNumberOfItems() {
            return minNumberOfItems;
        }

        @NonNull
        @Override
        public String toString() {
            return getLayoutStringKey();
        }
    }

    public MultipleCollapsedLayout getCollapsedLayout() {
        return collapsedLayout;
    }

    public MultipleExpandedLayout getExpandedLayout() {
        return expandedLayout;
    }

    // Only the minimums are compared. With the current values, 2 or more items gives true and 1
    // gives false. Both layouts must be set before this is called.
    public boolean supportsItemCount(int itemCount) {
        return this.collapsedLayout.getMinNumberOfItems() <= itemCount && this.expandedLayout.getMinNumberOfItems() <= itemCount;
    }

    public final void setLayoutSpecificProperties(ScheduledNotificationsConfig.ScheduledNotificationsLayout.MultipleItemNotificationsLayout.LayoutSpecificProperties layoutSpecificProperties) {
        this.layoutSpecificProperties = layoutSpecificProperties;
    }

    public final void setCollapsedLayout(MultipleCollapsedLayout collapsedLayout) {
        this.collapsedLayout = collapsedLayout;
    }

    public final void setExpandedLayout(MultipleExpandedLayout expandedLayout) {
        this.expandedLayout = expandedLayout;
    }
}
