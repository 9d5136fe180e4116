/*
 * Holds one notification analytics event as a set of values fixed when it is built. Callers fill
 * an EventBuilder through chained setters, then build() hands the builder to the AnalyticsEvent
 * constructor. The constructor first lets the base EventModel take its share and then copies each
 * notification field through the builder's static accessors. Unset numbers stay at -1 and unset
 * objects at null, and the reporters that read the getters skip those values, so only fields a
 * caller set reach the output. Every field except channelId is final, so that field is the only
 * one that can change after construction.
 */
package app.notification.analytics;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cyratra.android.api.TBPlacement;

import sdk.plus.events.EventModel;

/**
 * Notification analytics event, created with {@link EventBuilder}.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AnalyticsEvent extends EventModel {

    /**
     * The placement whose first recommendation item the reporters read for title, URL and id; null
     * when the builder was given none or a null.
     */
    @Nullable
    public final TBPlacement placement;
    /**
     * The builder has no setter for this, so it holds the builder's field value, which stays -1
     * unless that public field is assigned; -1 makes the reporters leave the count out.
     */
    public final int exceptionCount;
    @Nullable
    public final String imageUrl;
    public final boolean clickIgnored;
    public final String collapsedLayout;
    public final String expandedLayout;
    @Nullable
    public final String placementName;
    /**
     * Boxed so that null can mean not set, which the reporters skip, as opposed to an explicit
     * true or false.
     */
    public final Boolean hotItem;
    /**
     * -1 marks no count, while a real count of 0 is still reported.
     */
    public final int responseItemCount;
    public final long exceptionCountPeriodMs;
    public final String previousEngagementGroup;
    public final String newEngagementGroup;
    public final String invalidItemId;
    @Nullable
    public final String randomCounter;
    @Nullable
    public final String notificationType;
    @Nullable
    public final String layoutConfig;
    /**
     * Unlike the other fields it is not final, so it can be reassigned after construction; it
     * starts from the builder value, which defaults to the channel name given there.
     */
    @Nullable
    public String channelId;

    /**
     * super(builder) runs first so the base fields such as the event type are set before these
     * copies; each line reads one builder field, so a field added to the builder needs a matching
     * line here or it is silently dropped.
     */
    public AnalyticsEvent(@NonNull EventBuilder builder) {
        super(builder);
        this.placement = EventBuilder.getPlacement(builder);
        this.exceptionCount = EventBuilder.getExceptionCount(builder);
        this.imageUrl = EventBuilder.getImageUrl(builder);
        this.clickIgnored = EventBuilder.getClickIgnored(builder);
        this.collapsedLayout = EventBuilder.getCollapsedLayout(builder);
        this.expandedLayout = EventBuilder.getExpandedLayout(builder);
        this.placementName = EventBuilder.getPlacementName(builder);
        this.hotItem = EventBuilder.getHotItem(builder);
        this.responseItemCount = EventBuilder.getResponseItemCount(builder);
        this.exceptionCountPeriodMs = EventBuilder.getExceptionCountPeriodMs(builder);
        this.previousEngagementGroup = EventBuilder.getPreviousEngagementGroup(builder);
        this.newEngagementGroup = EventBuilder.getNewEngagementGroup(builder);
        this.invalidItemId = EventBuilder.getInvalidItemId(builder);
        this.randomCounter = EventBuilder.getRandomCounter(builder);
        this.notificationType = EventBuilder.getNotificationType(builder);
        this.layoutConfig = EventBuilder.getLayoutConfig(builder);
        this.channelId = EventBuilder.getChannelId(builder);
    }

    @Nullable
    public String getChannelId() {
        return channelId;
    }

    public String getCollapsedLayout() {
        return collapsedLayout;
    }

    public int getExceptionCount() {
        return exceptionCount;
    }

    public long getExceptionCountPeriodMs() {
        return exceptionCountPeriodMs;
    }

    public String getExpandedLayout() {
        return expandedLayout;
    }

    public String getNewEngagementGroup() {
        return newEngagementGroup;
    }

    @Nullable
    public String getLayoutConfig() {
        return layoutConfig;
    }

    @Nullable
    public String getNotificationType() {
        return notificationType;
    }

    @Nullable
    public TBPlacement getPlacement() {
        return placement;
    }

    public String getPreviousEngagementGroup() {
        return previousEngagementGroup;
    }

    @Nullable
    public String getRandomCounter() {
        return randomCounter;
    }

    public String getInvalidItemId() {
        return invalidItemId;
    }

    public int getResponseItemCount() {
        return responseItemCount;
    }

    @Nullable
    public String getPlacementName() {
        return placementName;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns null when setHotItem was never called, so callers compare with null before unboxing.
     */
    public Boolean getHotItem() {
        return hotItem;
    }

    public boolean getClickIgnored() {
        return clickIgnored;
    }


    /**
     * Fluent builder: each setter stores a value and returns this, and the self type passed to
     * EventModel.Builder lets base setters such as setDeviceLocked chain with these. The field
     * defaults are the unset markers the reporters test for.
     */
    public static class EventBuilder extends EventModel.Builder<EventBuilder> {

        @Nullable
        public TBPlacement placement = null;
        public int responseItemCount = -1;
        @Nullable
        public String imageUrl = null;
        public boolean clickIgnored = false;
        public String collapsedLayout = null;
        public String expandedLayout = null;
        public Boolean hotItem = null;
        public String placementName = null;
        public int exceptionCount = -1;
        public long exceptionCountPeriodMs = -1;
        public String newEngagementGroup = null;
        public String previousEngagementGroup = null;
        public String invalidItemId = null;
        public String randomCounter = null;
        public String notificationType = null;
        public String layoutConfig = null;
        /**
         * No setter assigns this, so events carry this default unless the public field is changed
         * directly.
         */
        public String channelId = "Scheduled News";


        /**
         * eventType is what the reporters send as the event name; the boolean is handed to the
         * base builder unchanged.
         */
        public EventBuilder(@NonNull String eventType, boolean notificationEvent) {
            super(eventType, notificationEvent);
        }

        public EventBuilder setPlacement(@Nullable TBPlacement placement) {
            this.placement = placement;
            return this;
        }

        /**
         * The constructor copies builder state through these static accessors, which return the
         * fields without checks.
         */
        @Nullable
        public static TBPlacement getPlacement(EventBuilder builder) {
            return builder.placement;
        }

        public EventBuilder setResponseItemCount(int responseItemCount) {
            this.responseItemCount = responseItemCount;
            return this;
        }

        public static int getExceptionCount(EventBuilder builder) {
            return builder.exceptionCount;
        }
        public static long getExceptionCountPeriodMs(EventBuilder builder) {
            return builder.exceptionCountPeriodMs;
        }


        public static int getResponseItemCount(EventBuilder builder) {
            return builder.responseItemCount;
        }

        public EventBuilder setImageUrl(@Nullable String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @Nullable
        public static String getImageUrl(EventBuilder builder) {
            return builder.imageUrl;
        }

        public EventBuilder setClickIgnored(boolean clickIgnored) {
            this.clickIgnored = clickIgnored;
            return this;
        }

        public static boolean getClickIgnored(EventBuilder builder) {
            return builder.clickIgnored;
        }

        public static String getCollapsedLayout(EventBuilder builder) {
            return builder.collapsedLayout;
        }

        public static String getExpandedLayout(EventBuilder builder) {
            return builder.expandedLayout;
        }

        public EventBuilder setPlacementName(String placementName) {
            this.placementName = placementName;
            return this;
        }

        public static String getPlacementName(EventBuilder builder) {
            return builder.placementName;
        }

        public static Boolean getHotItem(EventBuilder builder) {
            return builder.hotItem;
        }


        public EventBuilder setCollapsedLayout(String collapsedLayout) {
            this.collapsedLayout = collapsedLayout;
            return this;
        }

        public EventBuilder setExpandedLayout(String expandedLayout) {
            this.expandedLayout = expandedLayout;
            return this;
        }

        /**
         * Takes a primitive, so after this call hotItem is non-null and no setter can return it to
         * null.
         */
        public EventBuilder setHotItem(boolean hotItem) {
            this.hotItem = hotItem;
            return this;
        }

        public EventBuilder setPreviousEngagementGroup(String previousStatus) {
            this.previousEngagementGroup = previousStatus;
            return this;
        }
        public EventBuilder setNewEngagementGroup(String newEngagementGroup) {
            this.newEngagementGroup = newEngagementGroup;
            return this;
        }
        public static String getPreviousEngagementGroup(EventBuilder builder) {
            return builder.previousEngagementGroup;
        }
        public static String getNewEngagementGroup(EventBuilder builder) {
            return builder.newEngagementGroup;
        }

        public EventBuilder setInvalidItemId(String invalidItemId) {
            this.invalidItemId = invalidItemId;
            return this;
        }

        public static String getInvalidItemId(EventBuilder builder) {
            return builder.invalidItemId;
        }
        public EventBuilder setRandomCounter(String randomCounter) {
            this.randomCounter = randomCounter;
            return this;
        }

        public static String getRandomCounter(EventBuilder builder) {
            return builder.randomCounter;
        }

        public EventBuilder setNotificationType(String notificationType) {
            this.notificationType = notificationType;
            return this;
        }
        public static String getNotificationType(EventBuilder builder) {
            return builder.notificationType;
        }

        public EventBuilder setLayoutConfig(String layoutConfig) {
            this.layoutConfig = layoutConfig;
            return this;
        }
        public static String getLayoutConfig(EventBuilder builder) {
            return builder.layoutConfig;
        }
        public static String getChannelId(EventBuilder builder) {
            return builder.channelId;
        }

        /**
         * Each call makes a new event from the current fields, so the builder can be changed and
         * built again without altering events already made, though they share any object they
         * reference, such as the placement.
         */
        public AnalyticsEvent build() {
            return new AnalyticsEvent(this);
        }
    }
}
