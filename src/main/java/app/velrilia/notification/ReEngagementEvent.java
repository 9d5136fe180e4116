/*
 * Analytics event type for the re-engagement feature; the nested Builder passes the event name and
 * session flag to EventModel.Builder, and build() wraps the builder in a new event.
 */
package app.velrilia.notification;

import sdk.plus.events.EventModel;

public class ReEngagementEvent extends EventModel {
    public ReEngagementEvent(Builder builder) {
        super(builder);
    }

    public static class Builder extends EventModel.Builder<Builder> {

        public Builder(String eventName, boolean isSessionEvent) {
            super(eventName, isSessionEvent);
        }

        public ReEngagementEvent build() {
            return new ReEngagementEvent(this);
        }
    }

}
