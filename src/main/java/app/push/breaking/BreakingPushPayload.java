/*
 * Carries the content and tracking fields of one breaking push as an event model. A Builder
 * collects values through chained setters, and build() hands the builder to the constructor. The
 * constructor lets super(builder) take the inherited fields, then copies each builder field into
 * the payload, mostly through the static read helpers. Getters expose the stored values, several
 * under more than one name, and some return inherited event fields under other names for the event
 * tracker. Every field except title is final, so only title can change after build().
 */
package app.push.breaking;

import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import sdk.plus.events.EventModel;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BreakingPushPayload extends EventModel {
    @Nullable
    public final String category;
    @Nullable
    public final String imageUrl;
    @Nullable
    public final String text;
    @Nullable
    public final String actionLabel;
    @Nullable
    public final String url;
    @Nullable
    public final String brand;

    /**
     * Returns the title field, which the constructor fills from the builder's title (default
     * "Breaking News"), not from the builder's category; e.g. a builder given only
     * setTitle("Flood") yields getCategory() == "Breaking News" and getTitle() == "Flood".
     */
    @Nullable
    public String getCategory() { return title; }
    @Nullable
    public String getUrl() {
        return url;
    }
    @Nullable
    public String getBrand() {
        return brand;
    }
    @Nullable
    public String getLogoUrl() {
        return logoUrl;
    }
    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }
    @Nullable
    public String getText() {
        return text;
    }
    /**
     * Returns the category field, which holds whatever Builder.setTitle stored; getCategory
     * describes the crossed mapping with a worked example.
     */
    @Nullable
    public String getTitle() {
        return category;
    }
    @Nullable
    public String getActionLabel() {
        return actionLabel;
    }
    @Nullable
    public String getChannel() {
        return channel;
    }
    @Nullable
    public final String logoUrl;

    @Nullable
    public final String channel;

    /**
     * Left non-final, so it is the one payload field that can be reassigned after build(); it
     * backs getCategory.
     */
    @Nullable
    public String title;
    @Nullable
    public final String reason;
    @Nullable
    public final String messageId;
    @Nullable
    public final String customData;
    @Nullable
    public final String pushType;

    /**
     * eventType is not declared in this class, so it comes from EventModel and is filled by
     * super(builder).
     */
    public String getEventName() {
        return eventType;
    }
    /**
     * Alias of getText; both read the same field, since Builder.setText and Builder.setDescription
     * both write builder.text.
     */
    @Nullable
    public String getDescription() {
        return text;
    }
    /**
     * Alias of getUrl; without a setUrl or setRedirectUrl call it returns the builder's default
     * empty string rather than null.
     */
    @Nullable
    public String getRedirectUrl() {
        return url;
    }
    @Nullable
    public String getChannelId() {
        return channel;
    }
    @Nullable
    public String getReason() {
        return reason;
    }
    @Nullable
    public String getMessageId() {
        return messageId;
    }
    @Nullable
    public String getCustomData() {
        return customData;
    }
    @Nullable
    public String getPushType() {
        return pushType;
    }

    /*
     * The next five hand PushEventTracker.sendEventInternal the event's common fields in the order
     * of BaseEventReporter.getCommonEventProperties: error details (the error type), isBlocked
     * (notifications disabled), isDeviceLocked, then the stack trace and the error message.
     */
    @Nullable
    public String getEventId() {
        return errorDetails;
    }
    public Boolean getSdkEnabled() {
        return blocked;
    }
    public Boolean getDisabled() {
        return deviceLocked;
    }
    @Nullable
    public String getActualReceiver() {
        return exceptionStackTrace;
    }
    @Nullable
    public String getPushStore() {
        return exceptionMessage;
    }



    public BreakingPushPayload(final Builder builder) {
        // super(builder) must run first, as Java requires, and supplies the inherited fields that
        // getEventId through getPushStore expose.
        super(builder);
        // category and title are filled crosswise: category from builder.category via readTitle,
        // and title from builder.title via readCategory.
        category = Builder.readTitle(builder);
        imageUrl = Builder.readImageUrl(builder);
        text = Builder.readText(builder);
        actionLabel = Builder.readActionLabel(builder);
        logoUrl = Builder.readLogoUrl(builder);
        url = Builder.readUrl(builder);
        brand = Builder.readBrand(builder);
        channel = Builder.readChannel(builder);
        title = Builder.readCategory(builder);
        reason = builder.reason;
        messageId = builder.messageId;
        customData = builder.customData;
        pushType = builder.pushType;
    }

    /**
     * {@link BreakingPushPayload} builder static inner class.
     */
    public static class Builder extends EventModel.Builder<Builder> {
        /**
         * Fields left unset stay null in the payload, except url, which defaults to the empty
         * string, and title, which defaults to "Breaking News".
         */
        public String category = null;
        public String imageUrl = null;
        public String text = null;
        public String actionLabel = null;
        public String logoUrl = null;
        public String url = "";
        public String brand = null;
        public String channel = null;
        public String title = "Breaking News";
        public String reason = null;
        public String messageId = null;
        public String customData = null;
        /** The push's action ("breaking", "wake"), which reportPushReceived hands over as setPublisherId. */
        public String pushType = null;

        /**
         * Both arguments go unchanged to EventModel.Builder.
         */
        public Builder(String senderId, boolean isPushAPush) {
            super(senderId, isPushAPush);
        }

        public static String readTitle(Builder builder) {
            return builder.category;
        }

        public static String readImageUrl(Builder builder) {
            return builder.imageUrl;
        }

        public static String readText(Builder builder) {
            return builder.text;
        }

        public static String readActionLabel(Builder builder) {
            return builder.actionLabel;
        }

        public static String readLogoUrl(Builder builder) {
            return builder.logoUrl;
        }

        public static String readUrl(Builder builder) {
            return builder.url;
        }

        public static String readBrand(Builder builder) {
            return builder.brand;
        }
        public static String readChannel(Builder builder) {
            return builder.channel;
        }

        public static String readCategory(Builder builder) {return builder.title;}

        public Builder setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Writes builder.category, not builder.title, so the value ends up behind getTitle while
         * getCategory keeps the builder's title default.
         */
        public Builder setTitle(String title) {
            this.category = title;
            return this;
        }

        public Builder setActionLabel(String actionLabel) {
            this.actionLabel = actionLabel;
            return this;
        }
        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Returns a {@code BreakingPushPayload} built from the parameters previously set.
         *
         * @return a {@code BreakingPushPayload} built with parameters of this {@code Builder}
         */
        public BreakingPushPayload build() {
            // Each call creates a new payload from the builder's current values, so one builder
            // can build several payloads, each reflecting the setters called so far.
            return new BreakingPushPayload(this);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        /**
         * Shares builder.text with setText, so whichever of the two is called last wins.
         */
        public Builder setDescription(String description) {
            this.text = description;
            return this;
        }

        /**
         * Shares builder.url with setUrl; the later call wins.
         */
        public Builder setRedirectUrl(String redirectUrl) {
            this.url = redirectUrl;
            return this;
        }

        public Builder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setPublisherId(String action) {
            this.pushType = action;
            return this;
        }

        /**
         * These five adapters forward to the inherited EventModel.Builder setters and return their
         * result, so chaining continues on this Builder. Each maps a name used here to an
         * inherited field that the matching getter above reads back; e.g. setDisabled forwards to
         * setBlocked, and getSdkEnabled returns the inherited blocked value.
         */
        public Builder setErrorType(String errorType) {
            return setErrorDetails(errorType);
        }

        public Builder setDisabled(boolean disabled) {
            return setBlocked(disabled);
        }

        public Builder setDeviceInfo(Boolean deviceLocked) {
            return setDeviceLocked(deviceLocked);
        }

        public Builder setErrorMessage(String errorMessage) {
            return setExceptionMessage(errorMessage);
        }

        public Builder setStackTrace(String stackTrace) {
            return setExceptionStackTrace(stackTrace);
        }




    }
}
