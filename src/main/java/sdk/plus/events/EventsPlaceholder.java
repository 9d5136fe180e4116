/*
 * Empty class with no members or behavior.
 */
package sdk.plus.events;

public class EventsPlaceholder {}
