package com.cyratra.android.plus.notifications.scheduled.layout_model;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.notification.analytics.model.JsInitDataObserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyratra.android.plus.notifications.scheduled.read_more.ReadMoreNotificationsLayoutConfig;

/**
 * Data model for the read more notifications layout.
 * <p>
 * See {@link ReadMoreNotificationsLayoutConfig} for more info.
 * </p>
 */
@SuppressWarnings({"WeakerAccess, UnusedReturnValue, unused"})
public class ReadMoreLayoutModel extends JsInitDataObserver {

    public static final String TAG = "ReadMoreLayoutModel";

    public static String getTag() {
        return TAG;
    }

    // These fields are set by create(). On a model made with the default constructor, they stay
    // null.
    public CollapsedLayout collapsedLayout;
    public ExpandedLayout expandedLayout;
    public boolean expanded;
    public ReadMoreNotificationsLayoutConfig.LayoutSpecificProperties layoutSpecificProperties;

    /**
     * Factory method to construct a ReadMoreLayoutModel.
     *
     * @param notificationsLayout   The layout configuration object.
     * @param supportedActionsCount The number of items, at least 1.
     * @param expanded              is the notification expanded or not
     * @return A ReadMoreLayoutModel object
     */
    public static ReadMoreLayoutModel create(@NonNull final ReadMoreNotificationsLayoutConfig notificationsLayout, @IntRange(from = 1) int supportedActionsCount, boolean expanded) {
        // The check runs before any model is built; the count is then compared against each
        // layout's minimum.
        if (supportedActionsCount < 1) {
            throw new IllegalArgumentException("Item count must be greater than 0");
        }

        // create model
        ReadMoreLayoutModel readMoreLayout = new ReadMoreLayoutModel();
        // set layout specific properties
        readMoreLayout.setLayoutSpecificProperties(notificationsLayout.getLayoutSpecificProperties());
        // set expanded
        readMoreLayout.setExpanded(expanded);
        // parse layouts from string
        CollapsedLayout collapsedLayout = CollapsedLayout.parseLayout(notificationsLayout.getCollapsedLayout());
        // An unknown or null key resolves to the single read-more constant, so both layouts are
        // non-null from here on.
        ExpandedLayout expandedLayout = ExpandedLayout.parseLayout(notificationsLayout.getExpandedLayout());

        // fall back to the default layouts if there are too few items for the parsed ones
        if (collapsedLayout.getMinNumberOfItems() > supportedActionsCount || expandedLayout.getMinNumberOfItems() > supportedActionsCount) {
            // Both layouts are replaced together, even when only one of them needs more items than
            // supported. Both minimums are currently 1 and the check above guarantees at least 1.
            // So this branch is taken only if a layout with a larger minimum is added.
            readMoreLayout.setCollapsedLayout(CollapsedLayout.getDefaultLayout());
            readMoreLayout.setExpandedLayout(ExpandedLayout.getDefaultLayout());
        } else {
            // set layouts
            readMoreLayout.setCollapsedLayout(collapsedLayout);
            readMoreLayout.setExpandedLayout(expandedLayout);
        }
        return readMoreLayout;
    }

    // The layouts and layoutSpecificProperties must all be set, because each is dereferenced here.
    // The expanded flag is not written to the output. The keys "collapseLayoutSpecificConfig" and
    // "expandedLayoutSpecificConfig" are emitted exactly as spelled.
    @Override
    @NonNull
    public JsonElement toJsonElement() {
        // create root object
        JsonObject object = new JsonObject();
        // add layouts
        object.add("collapsedLayout", collapsedLayout.getJsonObject());
        object.add("expandedLayout", expandedLayout.getJsonObject());
        // add specific configs
        object.add("collapseLayoutSpecificConfig", gson.toJsonTree(getLayoutSpecificProperties().getCollapsedLayoutSpecificConfig()));
        object.add("expandedLayoutSpecificConfig", gson.toJsonTree(getLayoutSpecificProperties().getExpandedLayoutSpecificConfig()));
        return object;
    }

    /**
     * The possible collapsed layouts for this type of notification layout.
     */
    public enum CollapsedLayout {
        /**
         * The constructor argument must match the literal in parseLayout, or this constant could
         * never be parsed back from its own key.
         */
        ReadMoreCollapsed("layout_collapsed_read_more");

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
         * Both bounds are 1, so this layout shows exactly one item.
         */
        CollapsedLayout(String layoutStringKey) {
            this.layoutStringKey = layoutStringKey;
            this.minNumberOfItems = 1;
            this.maxNumberOfItems = 1;
        }

        /**
         * @return the default layout
         */
        public static CollapsedLayout getDefaultLayout() {
            return ReadMoreCollapsed;
        }

        /**
         * Parses a layout string key to a Layout instance
         *
         * @param layoutKey The layout string key
         * @return a parsed Layout or the default
         */
        public static CollapsedLayout parseLayout(String layoutKey) {
            // Calling equals on the literal handles a null key, which falls through to the
            // default.
            if ("layout_collapsed_read_more".equals(layoutKey)) {
                return ReadMoreCollapsed;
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
    public enum ExpandedLayout {
        /**
         * The constructor argument must match the literal in parseLayout, or this constant could
         * never be parsed back from its own key.
         */
        ReadMoreExpanded("layout_expanded_read_more");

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
         * Both bounds are 1, so this layout shows exactly one item.
         */
        ExpandedLayout(String layoutStringKey) {
            this.layoutStringKey = layoutStringKey;
            this.minNumberOfItems = 1;
            this.maxNumberOfItems = 1;
        }

        public static ExpandedLayout getDefaultLayout() {
            return ReadMoreExpanded;
        }

        /**
         * Parses a layout string key to a Layout instance
         *
         * @param layoutKey The layout string key
         * @return a parsed Layout or the default
         */
        public static ExpandedLayout parseLayout(String layoutKey) {
            // Calling equals on the literal handles a null key, which falls through to the
            // default.
            if ("layout_expanded_read_more".equals(layoutKey)) {
                return ReadMoreExpanded;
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

    public CollapsedLayout getCollapsedLayout() {
        return collapsedLayout;
    }

    public ExpandedLayout getExpandedLayout() {
        return expandedLayout;
    }

    public ReadMoreNotificationsLayoutConfig.LayoutSpecificProperties getLayoutSpecificProperties() {
        return layoutSpecificProperties;
    }

    public final void setCollapsedLayout(CollapsedLayout collapsedLayout) {
        this.collapsedLayout = collapsedLayout;
    }

    public final void setExpandedLayout(ExpandedLayout expandedLayout) {
        this.expandedLayout = expandedLayout;
    }

    public final void setLayoutSpecificProperties(ReadMoreNotificationsLayoutConfig.LayoutSpecificProperties specificProperties) {
        this.layoutSpecificProperties = specificProperties;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
