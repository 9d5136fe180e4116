/*
 * Turns incoming Firebase data messages into local notifications and reports new push tokens.
 * onMessageReceived checks the message in order. Taboola pushes go to PushHandler when Taboola
 * notifications are available, and AppsFlyer uninstall-tracking messages are dropped. Other data
 * with no notifyType shows a plain notification, and notifyType "subject" shows a richer one.
 * Other types and empty data show nothing. Both notification paths use buildOpenUrlIntent and the
 * launcher icon. onNewToken passes each token to AppsFlyer and then to PushHandler.
 */
package com.braranor.browser.mini.notification;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.plus.bridge.PushHandler;
import lib.browser.common.general.push.NotificationHelper;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.braranor.browser.homeview.news.taboola.TaboolaNotification;
import com.braranor.commontools.R;
import com.braranor.commontools.utils.URLUtils;

import java.util.Map;

public class FirebaseNotificationService extends FirebaseMessagingService {

    public int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    /**
     * The URL first goes through URLUtils.addUrlHeader. If the result is empty, the intent is
     * still returned, but with no action, data or extras. Otherwise it carries the open-URL action
     * with the URL as its data, plus the title and an InNewTab flag of true.
     */
    public Intent buildOpenUrlIntent(String url, String title) {
        Intent intent = new Intent();
        url = URLUtils.addUrlHeader(url);

        if (!TextUtils.isEmpty(url)) {
            intent.setAction("com.braranor.browser.mini.intent.OPENURL");
            intent.setData(Uri.parse(url));
            intent.putExtra("title", title);
            intent.putExtra("InNewTab", true);
        }

        return intent;
    }

    public final void reportNewToken(final String token) {
        PushHandler.onNewFirebaseToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (TaboolaNotification.isAvailable() && PushHandler.isTaboolaPush(remoteMessage)) {
            PushHandler.handleTaboolaPush(remoteMessage);
        } else if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            // AppsFlyer uninstall-tracking message, nothing to show
        } else if (remoteMessage.getData().size() > 0) {
            Map<String, String> fields = remoteMessage.getData();
            String notifyType = fields.get("notifyType");

            // The plain notification takes its title, icon and URL from the data map, but its body
            // from the notification payload, which may be absent and leave the body null.
            if (TextUtils.isEmpty(notifyType)) {
                String body = null;
                if (remoteMessage.getNotification() != null) {
                    body = remoteMessage.getNotification().getBody();
                }
                NotificationHelper.getInstance(this).showNotification(this,
                        fields.get("title"),
                        body,
                        fields.get("icon"),
                        buildOpenUrlIntent(fields.get("url"), fields.get("title")),
                        getNotificationIcon());
            } else if (notifyType.equals("subject")) {
                String url = fields.get("url");
                String icon = fields.get("icon");
                String largeIcon = fields.get("largeIcon");
                String ticker = fields.get("ticker");
                String contentTitle = fields.get("contentTitle");
                String contentText = fields.get("contentText");
                String contentInfo = fields.get("contentInfo");
                String bigContentTitle = fields.get("bigContentTitle");
                // The "summaryText" key supplies the big-style summary.
                String bigSummaryText = fields.get("summaryText");

                NotificationHelper.getInstance(this).showSubjectNotification(this,
                        icon,
                        largeIcon,
                        ticker,
                        contentTitle,
                        contentText,
                        contentInfo,
                        bigContentTitle,
                        bigSummaryText,
                        buildOpenUrlIntent(url, contentTitle),
                        getNotificationIcon());
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // report token to AppsFlyer for uninstall tracking
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
        reportNewToken(token);
    }

}
