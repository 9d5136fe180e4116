package com.cyratra.android.plus.notifications.scheduled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.plus.bridge.PlusBridge;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.homeview.news.taboola.TaboolaNotification;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.core.PlusFeature;
import host.AppRunner;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Scheduled news notifications: the alarm, the posted items, next, a tap, turning off. */
@RunWith(AppRunner.class)
public class ScheduledNotificationsTest {

    private static Notification waitForNotification(NotificationManager manager, String title) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification shown = shadowOf(manager).getNotification(ScheduledNotificationsManager.NOTIFICATION_ID);
            if (shown != null && title.equals(shown.extras.getString(Notification.EXTRA_TITLE))) return shown;
            Thread.sleep(20);
        }
        throw new AssertionError("no notification titled " + title);
    }

    private static void send(Application app, PendingIntent pendingIntent) {
        new ScheduledNotificationStateReceiver().onReceive(app, shadowOf(pendingIntent).getSavedIntent());
    }

    @Test
    public void alarmPostsTheItemsAndNextTapAndOffWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(getClass().getResource("/sdkplus/config.json").toURI()).getParentFile();
        System.setProperty(MonitorHelper.PROPERTY, folder.getPath());
        System.setProperty(TaboolaApi.PROPERTY, new File(folder, "recommendations.json").getPath());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // kept across the tests of this sandbox
        }
        DataProvider.init(app);
        TaboolaNotification.init(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 500 && !PlusBridge.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TaboolaNotification.setNotificationEnable(app, true);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        assertEquals(ScheduledNotificationStateReceiver.ALARM,
                shadowOf(alarm).getSavedIntent().getIntExtra(ScheduledNotificationStateReceiver.KEY_REQUEST_CODE, 0));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        send(app, alarm);
        Notification shown = waitForNotification(notifications, "First story");
        assertEquals(ScheduledNotificationsManager.CHANNEL_ID, shown.getChannelId());
        CharSequence[] lines = shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("Second story", lines[1].toString());

        send(app, shown.actions[1].actionIntent);
        shown = waitForNotification(notifications, "Second story");

        Robolectric.buildActivity(ScheduledNotificationsTransparentActivity.class,
                shadowOf(shown.contentIntent).getSavedIntent()).create();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.braranor.browser.mini.intent.OPENURL", opened.getAction());
        assertEquals("https://news.example/second", opened.getDataString());

        send(app, alarm);
        waitForNotification(notifications, "First story");
        TaboolaNotification.setNotificationEnable(app, false);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertNull(shadowOf(notifications).getNotification(ScheduledNotificationsManager.NOTIFICATION_ID));
        System.clearProperty(MonitorHelper.PROPERTY);
        System.clearProperty(TaboolaApi.PROPERTY);
    }
}
