/*
 * Robolectric tests of how the Firebase messaging service handles push messages. Each test starts
 * the SDK+ behind the push feature gate, makes the notification channel again, and builds the
 * service. Messages go straight to onMessageReceived, and the main looper is idled so that work it
 * queues can post notifications to the shadow notification manager. A breaking push is then
 * followed through its tap and dismiss intents, which both pass through the SDK's transparent
 * activity. A plain data message is checked as the app's own notification, and a token arriving
 * before the SDK has a core provider is checked as stored.
 */
package app.push.breaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.plus.bridge.CoreProvider;
import app.plus.bridge.PlusBridge;
import com.braranor.browser.MainActivity;
import com.braranor.browser.mini.notification.FirebaseNotificationService;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.core.TaboolaSdkPlus;
import com.cyratra.android.plus.notifications.push.PushNotificationsTransparentActivity;
import com.google.firebase.messaging.RemoteMessage;
import host.AppRunner;
import host.SdkPlus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Push messages reach the service: breaking news through the news SDK+, other messages as the app's own. */
@RunWith(AppRunner.class)
public class PushTest {
    /**
     * The article URL the breaking push carries; the tap test expects it back as the data of the
     * browser's open-URL intent.
     */
    private static final String ARTICLE = "https://news.example/articles/storm";
    private Application app;
    private FirebaseNotificationService service;
    private NotificationManager notifications;

    @Before
    public void startPushFeature() throws Exception {
        // Starts the SDK+ with a gate that asks the bridge whether the push feature is activated;
        // the returned application is later used for system services and for reading started
        // activities and broadcasts.
        app = SdkPlus.start(SdkPlus.resources(), () -> PlusBridge.isFeatureActivated(PlusFeature.PUSH_NOTIFICATIONS));
        // The SDK's managers outlive a test, the system's channels do not: make the channel again as the start did.
        ((PushManager) TaboolaSdkPlus.getPushNotificationManager()).renderer.createChannel();
        // Built through Robolectric so the service has a context and has gone through onCreate
        // before any message arrives.
        service = Robolectric.buildService(FirebaseNotificationService.class).create().get();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void clear() {
        // Clears the monitor property so a value left in it does not carry over into the next test
        // in the same JVM.
        System.clearProperty(MonitorHelper.PROPERTY);
    }

    /** A push of the news SDK's push service: its data carries the message as JSON under "notification". */
    private static RemoteMessage breakingPush(String title, String image) throws Exception {
        // The inner "n" object holds body, image and link; the image argument is the only part
        // that differs between the tests.
        JSONObject fields = new JSONObject().put("body", "Roads closed in the north").put("image", image).put("url", ARTICLE);
        JSONObject custom = new JSONObject().put("action", "breaking").put("messageId", "m-17").put("brandName", "Daily News");
        Bundle data = new Bundle();
        // "c" is put as a JSON string inside the outer object, not as a nested object, so custom
        // is serialised with toString first; the whole payload goes under the "notification" key.
        data.putString("notification", new JSONObject().put("title", title).put("n", fields).put("c", custom.toString()).toString());
        return new RemoteMessage(data);
    }

    @Test
    public void breakingPushIsShownAndItsTapOpensTheArticle() throws Exception {
        service.onMessageReceived(breakingPush("Storm warning", "file:///tmp/cdn.cyratra.com/storm.png"));
        // Runs the work the message handling queued on the main looper before the notification is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // Looks the notification up under the fixed id the test expects breaking pushes to use.
        Notification shown = shadowOf(notifications).getNotification(3335996);
        assertEquals("Breaking News", shown.getChannelId());
        assertEquals("Storm warning", shown.extras.getString(Notification.EXTRA_TITLE));

        // The content intent's saved intent is replayed into the transparent activity, which is
        // expected to forward a click event rather than open the article itself.
        Robolectric.buildActivity(PushNotificationsTransparentActivity.class,
                shadowOf(shown.contentIntent).getSavedIntent()).create();
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cyratra.android.plus.notification.NOTIFICATION_CLICK_EVENT", click.getAction());
        // MainActivity takes the click event and in turn starts the open-URL intent whose data is
        // the article.
        Robolectric.buildActivity(MainActivity.class, click).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.braranor.browser.mini.intent.OPENURL", opened.getAction());
        assertEquals(ARTICLE, opened.getDataString());
    }

    @Test
    public void dismissOfTheBreakingPushIsReported() throws Exception {
        service.onMessageReceived(breakingPush("Storm warning", "file:///tmp/cdn.cyratra.com/storm.png"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getNotification(3335996);

        // The delete intent goes through the same transparent activity; the dismiss must then show
        // up as an analytics broadcast named PushBrkngDismiss.
        Robolectric.buildActivity(PushNotificationsTransparentActivity.class,
                shadowOf(shown.deleteIntent).getSavedIntent()).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(event ->
                "tb.analytics.action.name".equals(event.getAction())
                        && "PushBrkngDismiss".equals(event.getStringExtra("key_event_name"))));
    }

    @Test
    public void tokenBeforeTheSdkStartsIsKeptForThePushRegistration() {
        // Saves the running core provider so the finally block restores it; the SDK's static state
        // is shared with the later tests.
        CoreProvider started = TaboolaSdkPlus.getCoreProvider();
        TaboolaSdkPlus.setCoreProvider(null); // as in a process whose SDK+ has not started yet
        try {
            service.onNewToken("fcm-token-1");
            // A fresh PushPreferences reads the token back, showing the service stored it even
            // without a core provider.
            assertEquals("fcm-token-1", new PushPreferences(app).getFirebaseToken());
        } finally {
            TaboolaSdkPlus.setCoreProvider(started);
        }
    }

    @Test
    public void breakingPushWithAnImageFromAnotherHostIsRefused() throws Exception {
        // The same push with its image on another https host; no notification may appear under the
        // breaking id.
        service.onMessageReceived(breakingPush("Storm warning", "https://images.example.org/storm.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(3335996));
    }

    @Test
    public void otherMessageIsShownAsTheAppsOwnAndOpensItsLink() {
        Bundle data = new Bundle();
        data.putString("title", "Your download is ready");
        data.putString("url", "https://example.org/file");
        // Without a "notification" field the message is not handled as a breaking push; the
        // notification is checked with no looper idle, so it is posted during the call.
        service.onMessageReceived(new RemoteMessage(data));

        // Exactly one notification shows the message was not also rendered a second time.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your download is ready", shown.extras.getString(Notification.EXTRA_TITLE));
        // Here the content intent is the open-URL intent itself, with no transparent activity in
        // between.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("com.braranor.browser.mini.intent.OPENURL", open.getAction());
        assertEquals("https://example.org/file", open.getDataString());
    }
}
