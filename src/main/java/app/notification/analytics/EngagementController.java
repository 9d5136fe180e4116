/*
 * Moves a user between the engagement groups listed in the smart-notification frequency config and
 * keeps the counters in NotificationPreferences. recordDisplay raises the engaged count and
 * promotes once the group's c() threshold is met. recordInteraction raises the unengaged count.
 * evaluate waits until the interval since the last counter reset has elapsed, then demotes if the
 * unengaged count meets i(), or else just clears the counters. The current group is found by its
 * stored name and falls back to "Default". Promotion and demotion report to NotificationAnalytics
 * before storing the new group name.
 */
package app.notification.analytics;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.plus.events.SdkUtils;

import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig;

/** Manages engagement groups for smart notifications */
public class EngagementController {

  public final NotificationAnalytics presenter;
  public final NotificationPreferences counters;
  public final ScheduledNotificationsConfig.SmartNotificationFrequency frequency;

  public EngagementController(
      @NonNull NotificationAnalytics presenter,
      @NonNull NotificationPreferences counters,
      @NonNull ScheduledNotificationsConfig.SmartNotificationFrequency frequency) {
    this.presenter = presenter;
    this.counters = counters;
    this.frequency = frequency;
  }

  public void evaluate() {
    ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups currentGroup =
        this.getCurrentGroup();

    if (currentGroup != null) {
      boolean isDemote =
          reachedThreshold(counters.getUnengagedActionsCount(), currentGroup.i());

      // SdkUtils judges elapsed time from the timestamp last written by resetCounters,
      // currentGroup.l() and the current time. Nothing changes until that passes.
      boolean isTimeThroughHoursEnough =
          SdkUtils.isIntervalElapsed(
              counters.getLastActionsCountTimestamp(),
              currentGroup.l(),
              System.currentTimeMillis());

      // Once the interval has passed: demote if the threshold is reached,
      // otherwise only reset the counters.
      if (isTimeThroughHoursEnough) {
        if (isDemote) {
          demoteToPrevGroup(currentGroup);
        } else {
          resetCounters(true);
        }
      }
    }
  }

  public void recordDisplay() {
    ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups currentGroup =
        this.getCurrentGroup();

    if (currentGroup != null) {
      // The incremented count is tested before it is stored. With threshold 3 and 2 stored, the
      // third display promotes and the counters are zeroed instead of storing 3.
      int engagedCount = counters.getEngagedActionsCount() + 1;
      boolean isPromoted = reachedThreshold(engagedCount, currentGroup.c());
      if (isPromoted) {
        promoteToNextGroup(currentGroup);
      } else {
        counters.setEngagedActionsCount(engagedCount);
      }
    }
  }

  /**
   * Only increments; evaluate acts on this count later.
   */
  public void recordInteraction() {
    int interactionCount = counters.getUnengagedActionsCount() + 1;
    counters.setUnengagedActionsCount(interactionCount);
  }

  @NonNull
  public ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups
      getCurrentGroup() {
    // Names match case-insensitively. An unset or unknown stored name falls back to "Default", and
    // a config without that group throws IllegalArgumentException.
    ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups foundGroup =
        findGroupByName(counters.getCurrentEngagedGroupType());
    if (foundGroup != null) {
      return foundGroup;
    } else {
      foundGroup = findGroupByName("Default");
      if (foundGroup == null) {
        throw new IllegalArgumentException("default engagement group is missing");
      }
      return foundGroup;
    }
  }

  @Nullable
  public final ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups findGroupByName(
      @NonNull String groupName) {
    for (ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups group :
        frequency.a()) {
      if (group.d().equalsIgnoreCase(groupName)) {
        return group;
      }
    }
    return null;
  }

  public final void demoteToPrevGroup(
      @NonNull ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups
          currentGroup) {
    // With no target name configured, the user stays in the same group, but the event is still
    // reported and the counters reset.
    String demoteGroupType = currentGroup.b();
    if (TextUtils.isEmpty(demoteGroupType)) {
      demoteGroupType = currentGroup.d();
    }

    presenter.onEngagementDemoted(currentGroup.d(), demoteGroupType);

    // Update preferences
    counters.setCurrentEngagedGroupType(demoteGroupType);

    resetCounters(true);
  }

  public final void promoteToNextGroup(
      @NonNull ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups
          currentGroup) {
    String promoteGroupType = currentGroup.j();
    if (TextUtils.isEmpty(promoteGroupType)) {
      promoteGroupType = currentGroup.d();
    }

    String message = "promoteUserToNextGroup: promoted to " + promoteGroupType;
    presenter.onEngagementPromoted(currentGroup.d(), promoteGroupType);

    // Update group and reset counters
    counters.setCurrentEngagedGroupType(promoteGroupType);
    // Promotion keeps the last-action timestamp, so evaluate's interval keeps running from the
    // previous reset; demotion restarts it.
    resetCounters(false);
  }

  public final void resetCounters(boolean updateLastActionTimestamp) {
    if (updateLastActionTimestamp) {
      counters.setLastActionsCountTimestamp(System.currentTimeMillis());
    }
    counters.setEngagedActionsCount(0);
    counters.setUnengagedActionsCount(0);
  }

  /**
   * A threshold of -1 disables the check. Count 5 with threshold 5 gives true; with -1 it gives
   * false.
   */
  public static boolean reachedThreshold(int count, int threshold) {
    if (threshold == -1) {
      return false;
    }
    return count >= threshold;
  }
}
