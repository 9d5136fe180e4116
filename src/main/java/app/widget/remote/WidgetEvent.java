/*
 * Immutable analytics event for the widget, adding placement, click and refresh details to
 * EventModel. Instances are made from a Builder, whose widget fields the constructor copies one to
 * one. Unset strings stay null and organic defaults to false. WidgetAnalytics reads the getters to
 * build both its JSON form and its broadcast properties, skipping null or empty values.
 */
package app.widget.remote;

import androidx.annotation.Nullable;

import com.cyratra.android.api.TBPlacement;

import sdk.plus.events.EventModel;

@SuppressWarnings("WeakerAccess")
public class WidgetEvent extends EventModel {

    @Nullable
    public final TBPlacement placement;
    @Nullable
    public final String clickUrl;
    @Nullable
    public final String itemId;
    @Nullable
    public final String articleTitle;
    /**
     * Unlike the other fields it is not marked nullable, but setOrganic accepts null, so readers
     * still check it for null.
     */
    public final Boolean organic;
    @Nullable
    public final String widgetLayoutTitle;
    @Nullable
    public final String timestamp;

    @Nullable
    public final String reasonMessage;

    public WidgetEvent(Builder builder) {
        super(builder);
        placement = builder.placement;
        clickUrl = builder.clickUrl;
        itemId = builder.itemId;
        articleTitle = builder.articleTitle;
        organic = builder.organic;
        widgetLayoutTitle = builder.widgetLayoutTitle;
        timestamp = builder.timestamp;
        reasonMessage = builder.reasonMessage;
    }

    /**
     * Passing itself as the type argument to EventModel.Builder lets inherited setters such as
     * setErrorDetails and setUserUnifiedId return this Builder, so they chain with the setters
     * declared here.
     */
    public static class Builder extends EventModel.Builder<Builder> {

        public TBPlacement placement = null;
        public String clickUrl = null;
        public String itemId = null;
        public String articleTitle = null;
        /**
         * Starts at false, so an event built without setOrganic still reports isOrganic as false.
         */
        public Boolean organic = false;
        public String widgetLayoutTitle = null;
        public String timestamp = null;
        public String reasonMessage = null;

        /**
         * eventType becomes the event name that WidgetAnalytics broadcasts; every caller shown
         * passes false for sessionEvent.
         */
        public Builder(String eventType,
                       boolean sessionEvent) {
            super(eventType,
                    sessionEvent);
        }

        public Builder setPlacement(TBPlacement placement) {
            this.placement = placement;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
            return this;
        }

        public Builder setOrganic(Boolean organic) {
            this.organic = organic;
            return this;
        }

        public Builder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setReasonMessage(String reasonMessage) {
            this.reasonMessage = reasonMessage;
            return this;
        }

        /**
         * Each call creates a new event from the builder's current values, so the builder can be
         * reused afterwards.
         */
        @Override
        public WidgetEvent build() {
            return new WidgetEvent(this);
        }
    }

    @Nullable
    public String getArticleTitle() {
        return articleTitle;
    }

    @Nullable
    public String getClickUrl() {
        return clickUrl;
    }

    @Nullable
    public String getItemId() {
        return itemId;
    }

    @Nullable
    public TBPlacement getPlacement() {
        return placement;
    }

    @Nullable
    public String getReasonMessage() {
        return reasonMessage;
    }

    @Nullable
    public String getTimestamp() {
        return timestamp;
    }

    @Nullable
    public String getWidgetLayoutTitle() {
        return widgetLayoutTitle;
    }

    public Boolean getOrganic() {
        return organic;
    }
}
