/*
 * Posts the flash-word notification for a single saved word and checks that its content intent
 * opens a search for that word. The server is obtained and Spanish set as destination first, the
 * store reset, and the manager's singleton and position cleared so the first stored word is
 * picked. The notification appears asynchronously, so the test polls the notification manager's
 * shadow before reading it.
 */
package com.braranor.translation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.translation.TranslationCardViewTest;
import com.braranor.translation.bean.TranslationHistoryDataProvider;

import host.AppRunner;
import host.TranslationServers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The flash-word notification: a saved word, looked up on the local translation server, posted
 * with an example and a tap that searches the word.
 */
@RunWith(AppRunner.class)
public class FlashNotificationManagerTest {

    @Test
    public void savedWordIsPostedWithItsSearchLink() throws Exception {
        TranslationServers.get();
        Application app = RuntimeEnvironment.getApplication();
        DataProvider.getInstance().getTranslationSettingsProvider().setLanguageDestination("es");
        TranslationHistoryDataProvider store = FlashCardActivityTest.freshStore();
        store.insertTranslationItem("apple", "manzana", "", 0, "", "", "", "", "en");
        // Both statics are cleared so showNotification starts from a new manager at position 0,
        // the apple row.
        FlashNotificationManager.instance = null;
        FlashNotificationManager.flashPosition = 0;

        FlashNotificationManager.getInstance(app).showNotification();
        ShadowNotificationManager shadow = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // 12234 is the id the notification is looked up under; polling waits until the server
        // lookup has finished and the notification is posted.
        TranslationCardViewTest.waitFor(() -> shadow.getNotification(12234) != null);

        Notification notification = shadow.getNotification(12234);
        assertNotNull(notification.contentIntent);
        // The saved intent is the one wrapped in the pending intent; its data is the search
        // address with the word as q.
        assertEquals("http://www.search.example/search/new?q=apple",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }
}
