/*
 * Immutable event description built through a self-typed Builder. A Builder subclass sets optional
 * fields with chained setters, and its build passes the builder to a subclass constructor that
 * calls this one, which copies each field once. The reporter reads the fields through the getters
 * and leaves nulls out of payloads.
 */
package sdk.plus.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class EventModel {

    @NonNull
    public final String eventType;
    /**
     * Decides whether sending this event may start a new session and whether session_id is
     * attached.
     */
    public final boolean sessionEvent;
    @Nullable
    public final String errorDetails;
    /**
     * Boxed so that null can mean "not set"; the reporter then omits isBlocked entirely.
     */
    public final Boolean blocked;
    public final Boolean deviceLocked;
    @Nullable
    public final String exceptionMessage;
    @Nullable
    public final String exceptionStackTrace;
    public final String userUnifiedId;

    /**
     * Copies values through the builder's static accessors, so later changes to the builder do not
     * affect a built model.
     */
    public EventModel(Builder<?> builder) {
        this.eventType = builder.getEventType(builder);
        this.errorDetails = builder.getErrorDetails(builder);
        this.sessionEvent = builder.isSessionEvent(builder);
        this.blocked = builder.getBlocked(builder);
        this.deviceLocked = builder.getDeviceLocked(builder);
        this.exceptionMessage = builder.getExceptionMessage(builder);
        this.exceptionStackTrace = builder.getExceptionStackTrace(builder);
        this.userUnifiedId = builder.getUserUnifiedId(builder);
    }

    @Nullable
    public String getErrorDetails() {
        return errorDetails;
    }

    public String getUserUnifiedId() {
        return userUnifiedId;
    }

    @NonNull
    public String getEventType() {
        return eventType;
    }

    @Nullable
    public String getExceptionMessage() {
        return exceptionMessage;
    }

    @Nullable
    public String getExceptionStackTrace() {
        return exceptionStackTrace;
    }

    @Nullable
    public Boolean getBlocked() {
        return blocked;
    }

    public Boolean getDeviceLocked() {
        return deviceLocked;
    }

    public boolean isSessionEvent() {
        return sessionEvent;
    }

    /**
     * The self-bound T lets each setter return the concrete builder subclass so chained calls keep
     * its own methods.
     */
    public abstract static class Builder<T extends Builder<T>> {

        public String eventType;
        /**
         * No default is given, so it is false unless passed to the constructor.
         */
        public boolean sessionEvent;
        public String errorDetails = null;
        public Boolean blocked = null;
        public Boolean deviceLocked = null;
        public String exceptionMessage = null;
        public String exceptionStackTrace = null;
        public String userUnifiedId = null;

        /**
         * eventType is not checked. A null or empty type makes sendEventToTrc log and skip.
         */
        public Builder(String eventType, boolean sessionEvent) {
            this.eventType = eventType;
            this.sessionEvent = sessionEvent;
        }

        public abstract EventModel build();

        /**
         * Static accessors taking a raw Builder; the EventModel constructor reads every field
         * through them.
         */
        public static String getEventType(Builder builder) {
            return builder.eventType;
        }

        public static String getErrorDetails(Builder builder) {
            return builder.errorDetails;
        }

        public static boolean isSessionEvent(Builder builder) {
            return builder.sessionEvent;
        }

        public static Boolean getBlocked(Builder builder) {
            return builder.blocked;
        }

        public static Boolean getDeviceLocked(Builder builder) {
            return builder.deviceLocked;
        }

        public static String getExceptionMessage(Builder builder) {
            return builder.exceptionMessage;
        }

        public static String getExceptionStackTrace(Builder builder) {
            return builder.exceptionStackTrace;
        }

        public static String getUserUnifiedId(Builder builder) {
            return builder.userUnifiedId;
        }

        public T setErrorDetails(String errorDetails) {
            this.errorDetails = errorDetails;
            // Unchecked cast: correct only when the subclass declares itself as T, for example
            // class B extends Builder<B>.
            return (T) this;
        }

        public T setUserUnifiedId(String userUnifiedId) {
            this.userUnifiedId = userUnifiedId;
            return (T) this;
        }

        public T setExceptionMessage(String exceptionMessage) {
            this.exceptionMessage = exceptionMessage;
            return (T) this;
        }

        public T setExceptionStackTrace(String exceptionStackTrace) {
            this.exceptionStackTrace = exceptionStackTrace;
            return (T) this;
        }

        public T setBlocked(Boolean blocked) {
            this.blocked = blocked;
            return (T) this;
        }

        public T setDeviceLocked(Boolean deviceLocked) {
            this.deviceLocked = deviceLocked;
            return (T) this;
        }
    }
}
