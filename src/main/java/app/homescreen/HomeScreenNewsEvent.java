/*
 * Event model for home screen news; Builder takes an event type and a view flag, and build() wraps
 * the builder in a new event, leaving all fields to the base EventModel classes.
 */
package app.homescreen;

import sdk.plus.events.EventModel;

public class HomeScreenNewsEvent extends EventModel {

    public HomeScreenNewsEvent(Builder builder) {
        super(builder);
    }

    static public class Builder extends EventModel.Builder<Builder> {
        public Builder(String eventType, boolean isViewEvent) {
            super(eventType, isViewEvent);
        }

        public HomeScreenNewsEvent build() {
            return new HomeScreenNewsEvent(this);
        }
    }
}
