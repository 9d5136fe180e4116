/*
 * Covers scheduled news notifications in two ways. A full run on an SDK+ started from the test
 * resources follows the posted notification from the first refresh through an alarm, the next
 * arrow, a tap on its content and turning the feature off. A unit check covers config validation
 * plus the daily-limit and time-window rules. The two static helpers are shared with the layout
 * test in this package: one waits until a notification with a given title stays posted, the other
 * hands a PendingIntent's saved intent straight to the state receiver. All checks read the single
 * NOTIFICATION_ID, so each new page replaces the previous one.
 */
package com.cyratra.android.plus.notifications.scheduled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.notification.analytics.EngagementController;
import app.notification.analytics.NotificationPreferences;
import app.notification.analytics.NotificationsConfigValidator;
import app.notification.analytics.util.FrequencyRules;
import app.plus.bridge.PlusBridge;
import com.braranor.browser.homeview.news.taboola.TaboolaNotification;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.core.PlusFeature;
import com.google.gson.JsonParser;
import host.AppRunner;
import host.SdkPlus;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Scheduled news notifications: the refresh, the alarm, next, a tap, turning off; the rules of when they show. */
@RunWith(AppRunner.class)
public class ScheduledNotificationsTest {

    /** Waits for the notification and for its image loads, which post it again when they end. */
    static Notification waitForNotification(NotificationManager manager, String title) throws Exception {
        // Counts consecutive polls in which the notification carried the title; 15 in a row count
        // as settled, because a late image load posts it again.
        int settled = 0;
        for (int i = 0; i < 250 && settled < 15; i++) {
            // Picasso's dispatcher hands results on in batches after a delay of the (paused) clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Notification shown = shadowOf(manager).getNotification(ScheduledNotificationsManager.NOTIFICATION_ID);
            // Any poll with no notification or another title resets the count to 0, so a repost of
            // the previous item starts the run over.
            settled = shown != null && title.equals(shown.extras.getString(Notification.EXTRA_TITLE)) ? settled + 1 : 0;
            Thread.sleep(20);
        }
        Notification shown = shadowOf(manager).getNotification(ScheduledNotificationsManager.NOTIFICATION_ID);
        // After 250 rounds a run shorter than 15 still passes, as long as the last poll matched
        // the title.
        if (settled == 0 || shown == null) throw new AssertionError("no notification titled " + title);
        return shown;
    }

    static void send(Application app, PendingIntent pendingIntent) {
        // Calls onReceive directly with the saved intent instead of broadcasting it, so the
        // receiver runs at once on the test thread.
        new ScheduledNotificationStateReceiver().onReceive(app, shadowOf(pendingIntent).getSavedIntent());
    }

    @Test
    public void refreshAlarmNextTapAndOffWork() throws Exception {
        System.setProperty(TaboolaApi.PROPERTY, new File(SdkPlus.resources(), "recommendations.json").getPath());
        Application app = SdkPlus.start(SdkPlus.resources(),
                () -> PlusBridge.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS));

        // init turned the notifications on: the refresh work fetched one item per tag and shows the first
        // (native layout on API 31+, posted once its picture has loaded)
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = waitForNotification(notifications, "First story");
        assertEquals(ScheduledNotificationsManager.CHANNEL_ID, shown.getChannelId());
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));

        // the renderer set the alarm that shows the next item
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm's saved intent must carry the ALARM request code, which tells the receiver to
        // show the next item.
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        assertEquals(ScheduledNotificationStateReceiver.ALARM,
                shadowOf(alarm).getSavedIntent().getIntExtra(ScheduledNotificationStateReceiver.KEY_REQUEST_CODE, 0));
        send(app, alarm);
        shown = waitForNotification(notifications, "Breaking story");

        // "next" of the expanded view goes round to the first item
        send(app, PendingIntent.getBroadcast(app, ScheduledNotificationStateReceiver.NEXT_ARROW,
                new Intent(app, ScheduledNotificationStateReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
        shown = waitForNotification(notifications, "First story");

        // Opening the transparent activity with the content intent must start the browser on the
        // first item's URL and remove the notification.
        Robolectric.buildActivity(ScheduledNotificationsTransparentActivity.class,
                shadowOf(shown.contentIntent).getSavedIntent()).create();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.braranor.browser.mini.intent.OPENURL", opened.getAction());
        assertEquals("https://news.example/first", opened.getDataString());
        assertNull(shadowOf(notifications).getNotification(ScheduledNotificationsManager.NOTIFICATION_ID));

        // Shows one more item before turning the feature off, so the off step has both a pending
        // alarm and a posted notification to clear.
        send(app, alarm);
        waitForNotification(notifications, "Breaking story");
        TaboolaNotification.setNotificationEnable(app, false);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertNull(shadowOf(notifications).getNotification(ScheduledNotificationsManager.NOTIFICATION_ID));
        // Cleared here because this test set the recommendation source and a later start must not
        // reuse it.
        System.clearProperty(MonitorHelper.PROPERTY);
        System.clearProperty(TaboolaApi.PROPERTY);
    }

    @Test
    public void configDailyLimitAndTimeWindowRules() {
        Application app = RuntimeEnvironment.getApplication();
        long now = new Notification().when; // the clock of the daily count (Robolectric's)
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis()); // the clock of the time windows
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // the "Day" window starts at this minute, the "Night" window ends at it (hours past the day roll over)
        String window = "[{\"startHour\": \"%d\", \"startMin\": \"%d\", \"endHour\": \"%d\", \"endMin\": \"%d\"}]";
        // Three groups: Default allows 3 a day, Day's window opens now and closes two hours later,
        // and Night's window closed at the current minute.
        String json = "{\"notificationsContent\": {\"itemsBatchSize\": 1, \"categoryToPlacement\": {\"general\": \"general\"}},"
                + "\"scheduledNotificationsLayout\": {\"layoutType\": \"x\", \"contentNotificationLayout\": {}},"
                + "\"smartNotificationFrequency\": {\"engagementGroups\": ["
                + "{\"groupName\": \"Default\", \"notificationsConfig\": {\"autoNextItemIntervalMs\": 1, \"maxNotificationsPerDay\": 3}},"
                + "{\"groupName\": \"Day\", \"notificationsConfig\": {\"autoNextItemIntervalMs\": 1, \"allowedTimeWindows\": "
                + String.format(window, hour, min, hour + 2, min) + "}},"
                + "{\"groupName\": \"Night\", \"notificationsConfig\": {\"autoNextItemIntervalMs\": 1, \"allowedTimeWindows\": "
                + String.format(window, hour - 2, min, hour, min) + "}}]}}";
        NotificationsConfigValidator validator = new NotificationsConfigValidator();
        // The config passes validation as written.
        assertTrue(validator.validate(JsonParser.parseString(json)));
        // the Default group must carry its notifications config, else the feature does not start
        assertFalse(validator.validate(JsonParser.parseString(json.replace("\"Default\", \"notificationsConfig\"", "\"Default\", \"x\""))));
        // The rules read the counters and the parsed engagement groups; Default applies until
        // another group is set.
        ScheduledNotificationsConfig config = validator.parseConfig(JsonParser.parseString(json), ScheduledNotificationsConfig.class);
        NotificationPreferences counters = new NotificationPreferences(app);
        FrequencyRules rules = new FrequencyRules(app, counters,
                new EngagementController(null, counters, config.getSmartNotificationFrequency()));

        counters.setLastRunningNotificationTime(now);
        // Worked case: with the last run now, a count of 2 is under Default's limit of 3 and
        // allows a notification; a count of 3 reaches the limit and blocks.
        counters.setMaxNotificationTriggerCountPerDay(2);
        assertTrue(rules.canShowRunningNotification());
        counters.setMaxNotificationTriggerCountPerDay(3);
        assertFalse(rules.canShowRunningNotification());
        // yesterday's count does not hold today
        counters.setLastRunningNotificationTime(now - 2 * 24 * 3600_000L);
        assertTrue(rules.canShowRunningNotification());

        // The counter from two days ago stays in place, so only the window decides. Day, which
        // starts this minute, allows a notification. Night, which ends this minute, refuses it, so
        // a window's end minute counts as outside.
        counters.setCurrentEngagedGroupType("Day");
        assertTrue(rules.canShowRunningNotification());
        counters.setCurrentEngagedGroupType("Night");
        assertFalse(rules.canShowRunningNotification());
    }
}
