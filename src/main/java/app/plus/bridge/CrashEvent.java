/*
 * Event model that adds an exception count, and the period it was counted over, to the base event
 * fields. Values are set on the nested builder and copied into final fields by the constructor, so
 * a later change to the builder does not alter a built event. A value of -1 marks a field as
 * unset.
 */
package app.plus.bridge;

import sdk.plus.events.EventModel;

/** event carrying crash details. */
public class CrashEvent extends EventModel {
  // Optional.
  public final int exceptionCount;
  public final long exceptionCountPeriodMs;

  public int getExceptionCount() {
    return exceptionCount;
  }

  public long getExceptionCountPeriodMs() {
    return exceptionCountPeriodMs;
  }

  public CrashEvent(CrashEventBuilder builder) {
    super(builder);
    exceptionCount = CrashEventBuilder.readExceptionCount(builder);
    exceptionCountPeriodMs = CrashEventBuilder.readExceptionCountPeriodMs(builder);
  }

  public static class CrashEventBuilder
      extends EventModel.Builder<CrashEventBuilder> {
    /**
     * The -1 default is the unset marker. CrashReporter leaves a field out of the reported
     * properties while it equals -1, so setting -1 explicitly also omits it.
     */
    public int exceptionCount = -1;
    public long exceptionCountPeriodMs = -1;

    public CrashEventBuilder(String eventType, boolean isSessionEvent) {
      super(eventType, isSessionEvent);
    }

    public static int readExceptionCount(CrashEventBuilder builder) {
      return builder.exceptionCount;
    }

    public static long readExceptionCountPeriodMs(CrashEventBuilder builder) {
      return builder.exceptionCountPeriodMs;
    }

    public CrashEventBuilder setExceptionCount(int exceptionCount) {
      this.exceptionCount = exceptionCount;
      return this;
    }

    public CrashEventBuilder setExceptionCountPeriodMs(long exceptionCountPeriodMs) {
      this.exceptionCountPeriodMs = exceptionCountPeriodMs;
      return this;
    }

    // Creates a CrashEvent.
    public CrashEvent build() {
      return new CrashEvent(this);
    }
  }
}
