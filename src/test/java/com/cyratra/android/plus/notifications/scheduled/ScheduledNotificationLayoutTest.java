package com.cyratra.android.plus.notifications.scheduled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.plus.bridge.PlusBridge;
import app.resources.IdRes;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.core.PlusFeature;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.AppRunner;
import host.SdkPlus;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Which scheduled-notification layout is posted: the config's, the item's and the platform's rules (its own SDK+ start). */
@RunWith(AppRunner.class)
public class ScheduledNotificationLayoutTest {

    /** The posted notification's collapsed layout, or null when it has none of its own (native). */
    private static String layoutOf(Application app, Notification shown) {
        return shown.contentView == null ? null : app.getResources().getResourceEntryName(shown.contentView.getLayoutId());
    }

    @Test
    public void layoutFollowsConfigAndItems() throws Exception {
        // the config asks for several items a page and a read-more page; the breaking item is sponsored
        Path folder = Files.createTempDirectory("sdkplus");
        JsonObject config = JsonParser.parseString(Files.readString(new File(SdkPlus.resources(), "config.json").toPath())).getAsJsonObject();
        JsonObject scheduled = config.getAsJsonObject("scheduledNotifications");
        scheduled.getAsJsonObject("readMoreItem").addProperty("enabled", true);
        scheduled.getAsJsonObject("scheduledNotificationsLayout").addProperty("layoutType", "multipleItemNotificationsLayout");
        Files.writeString(folder.resolve("config.json"), config.toString());
        Files.copy(new File(SdkPlus.resources(), "localization.json").toPath(), folder.resolve("localization.json"));
        Path items = folder.resolve("recommendations.json");
        Files.writeString(items, Files.readString(new File(SdkPlus.resources(), "recommendations.json").toPath())
                .replace("\"Wire\", \"type\": \"text\"", "\"Wire\", \"type\": \"sponsored\""));
        System.setProperty(TaboolaApi.PROPERTY, items.toString());
        Application app = SdkPlus.start(folder.toFile(), () -> PlusBridge.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS));

        // on API 31+ (Robolectric runs 35) the refresh posts the native layout whatever the config asks
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = ScheduledNotificationsTest.waitForNotification(notifications, "First story");
        assertEquals(Build.VERSION_CODES.VANILLA_ICE_CREAM, Build.VERSION.SDK_INT);
        assertNull(layoutOf(app, shown));
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));

        // the alarm's next page is one item: the sponsored item gets the sponsored layout
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        ScheduledNotificationsTest.send(app, alarm);
        shown = ScheduledNotificationsTest.waitForNotification(notifications, "Breaking story");
        assertEquals("layout_sponsored_content_collapsed_default", layoutOf(app, shown));

        // every item was shown and read-more is on: the next alarm posts the read-more page, the first
        // item's picture with the second one's title
        ScheduledNotificationsTest.send(app, alarm);
        shown = ScheduledNotificationsTest.waitForNotification(notifications, "First story");
        assertEquals("layout_notification_read_more_collapsed", layoutOf(app, shown));
        View readMore = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("Breaking story", ((TextView) readMore.findViewById(IdRes.content_title)).getText().toString());
        System.clearProperty(MonitorHelper.PROPERTY);
        System.clearProperty(TaboolaApi.PROPERTY);
    }
}
