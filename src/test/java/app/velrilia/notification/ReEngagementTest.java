/*
 * Tests the re-engagement notification through the SDK's refresh work. runRefreshWork initialises
 * the manager, runs the work's check on it and returns it. Between runs the test resets the
 * rendered count and sets the stored launch time, reaching three cases: notification due, count at
 * the limit, and app just opened. The notification is looked up under the fixed id the test
 * expects.
 */
package app.velrilia.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;

import app.plus.bridge.PlusBridge;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.notifications.reEngaged.job.ReEngagedNotificationRefreshWork;
import host.AppRunner;
import host.SdkPlus;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The re-engagement notification comes after the idle period, up to the limit; opening the app resets the wait. */
@RunWith(AppRunner.class)
public class ReEngagementTest {

    /** The refresh work's run: the manager as the work gets it, then its check. */
    private static ReEngagementManager runRefreshWork() {
        // Holds the manager handed to the callback; it is read right after initialize returns, so
        // the result is null if onReady has not run by then.
        AtomicReference<ReEngagementManager> ready = new AtomicReference<>();
        ManagerInitializer.initialize(new ReEngagementManager.InitListener() {
            @Override
            public void onReady(@NonNull ReEngagementManager manager) {
                ReEngagedNotificationRefreshWork.check(manager);
                ready.set(manager);
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure to initialise fails the test at once.
                throw new AssertionError(error);
            }
        });
        return ready.get();
    }

    @Test
    public void idleUserGetsTheNotificationAndOpeningTheAppResetsTheWait() throws Exception {
        Application app = SdkPlus.start(SdkPlus.resources(),
                () -> PlusBridge.isFeatureActivated(PlusFeature.RE_ENGAGED_NOTIFICATION));
        // Cleared after the SDK has started, so the work runs without the property.
        System.clearProperty(MonitorHelper.PROPERTY);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This first run only fetches the storage; whatever it posted is cancelled next, so later
        // checks see only new notifications.
        ReEngagementStorage storage = runRefreshWork().getStorage();
        notifications.cancelAll();

        storage.setRenderedNotificationCount(0);
        // Two days back: 2 × 86,400,000 ms before now, past the idle period.
        storage.setLastHostingAppLaunchTimestamp(System.currentTimeMillis() - 2 * 86400000L);
        runRefreshWork();
        Notification shown = shadowOf(notifications).getNotification(67493667);
        assertEquals("Weekly Updates", shown.getChannelId());
        assertEquals(LocalizationStrings.getDefaultReEngagementNotificationTitle(), shown.extras.getString(Notification.EXTRA_TITLE));
        // The render raises the count from 0 to 1.
        assertEquals(1, storage.getRenderedNotificationCount());

        notifications.cancelAll();
        // A second run with the count at 1 and the same old launch time shows nothing, which the
        // test takes as reaching the limit.
        runRefreshWork();
        assertNull("at the limit", shadowOf(notifications).getNotification(67493667));

        storage.setRenderedNotificationCount(0);
        long before = System.currentTimeMillis();
        // Starting and stopping an activity counts as opening the app and writes a new launch
        // time.
        Robolectric.buildActivity(Activity.class).setup().stop();
        assertTrue("opening the app restarts the wait", storage.getLastHostingAppLaunchTimestamp() >= before);
        runRefreshWork();
        // The count is back at 0, but the fresh launch time means the wait has not passed.
        assertNull("just opened", shadowOf(notifications).getNotification(67493667));
    }
}
