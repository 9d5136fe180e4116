package app.velrilia.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.plus.bridge.PlusSdkCore;
import app.plus.bridge.RemoteConfigScheduler;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.notifications.reEngaged.job.ReEngagedNotificationRefreshWork;
import com.google.gson.JsonParser;
import host.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sdk.plus.internal.SdkComponents;
import sdk.plus.internal.features.common.network.NetworkManager;

/** The re-engagement notification comes after the idle period, up to the limit; opening the app resets the wait. */
@RunWith(AppRunner.class)
public class ReEngagementTest {

    @Test
    public void idleUserGetsTheNotificationAndOpeningTheAppResetsTheWait() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // kept across the tests of this sandbox
        }
        MonitorHelper monitor = new MonitorHelper();
        NetworkManager network = new NetworkManager(app, monitor);
        PlusSdkCore core = new PlusSdkCore(app, new SdkComponents(network), new RemoteConfigScheduler(), network, monitor);
        ReEngagementManagerImpl manager = new ReEngagementManagerImpl();
        manager.context = app;
        manager.config = new ConfigParser().parseConfig(JsonParser.parseString("{\"isReEngagedNotificationFeatureEnabled\":true,"
                + "\"nonActiveIntervalMs\":86400000,\"notificationRenderLimit\":1,\"notificationMessage\":\"m\","
                + "\"notificationTitle\":\"t\",\"notificationResetIntervalMs\":86400000}"), ReEngagementConfig.class);
        manager.storage = new ReEngagementStorage(app, "tb_re_engaged_notification_storage");
        manager.events = new ReEngagementEvents(core);
        manager.renderer = new NotificationRenderer(app, manager.storage, manager.config, new LocalizationStrings(), manager.events);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        manager.storage.setLastHostingAppLaunchTimestamp(System.currentTimeMillis() - 2 * 86400000L);
        ReEngagedNotificationRefreshWork.check(manager);
        Notification shown = shadowOf(notifications).getNotification(67493667);
        assertEquals("Weekly Updates", shown.getChannelId());
        assertEquals(LocalizationStrings.getDefaultReEngagementNotificationTitle(), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, manager.storage.getRenderedNotificationCount());

        notifications.cancelAll();
        ReEngagedNotificationRefreshWork.check(manager);
        assertNull("at the limit", shadowOf(notifications).getNotification(67493667));

        manager.storage.setRenderedNotificationCount(0);
        manager.reportHostingAppWasOpened();
        ReEngagedNotificationRefreshWork.check(manager);
        assertNull("just opened", shadowOf(notifications).getNotification(67493667));
    }
}
