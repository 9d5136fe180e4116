/*
 * Posts two separate notifications from saved translation history: a word flash card under
 * NOTIFICATION_ID and a saved translation under 12235, each gated by its own settings flag. Each
 * show call loads its list from TranslationManager at position zero, builds an index list for it
 * with BannerUtils, and picks the entry at the current position. It then wraps that entry in a tap
 * intent for the OPENURL action. The word card is posted only later, when TranslationWordUtils
 * reports lexical data to the listener set in the constructor; the translation card is posted at
 * once. Lists, index lists and positions are static, so every instance shares them.
 */
package com.braranor.translation.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.LexicalsBean;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.bean.TranslationManager;
import com.braranor.translation.listener.OnTranslationWordListener;
import com.braranor.translation.util.BannerUtils;
import com.braranor.translation.util.TranslationWordUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Usually obtained through getInstance, but the constructor is public; a second instance would
 * share the static word and translation state while keeping its own notifications and views.
 */
public class FlashNotificationManager {

    private NotificationManager notificationManager;
    /**
     * Built by showNotification and posted from the lookup callback, which skips posting while
     * this is still null.
     */
    private Notification notification = null;
    private Notification translationNotification = null;

    /**
     * Id of the word card only; showTranslations posts under the literal 12235, so each card
     * replaces only itself.
     */
    public final int NOTIFICATION_ID = 12234;

    /**
     * Word entries from getFlashCardSelectData; randomWord holds indices into this list, so the
     * two are loaded together.
     */
    private static List<TranslationBean> list;
    private static List<TranslationBean> listTranslations;
    private Context mContext;
    /**
     * Index into randomWord, not into list; the show methods only read it or reset it to 0, never
     * advance it.
     */
    public static int flashPosition = 0;
    public static int translationsPosition = 0;
    public static FlashNotificationManager instance;
    private static List<Integer> randomWord;
    private static List<Integer> randomTranslation;

    private TranslationWordUtils translationWordUtils;
    private RemoteViews remoteViews;
    private RemoteViews remoteViews_large;

    /**
     * Lazily creates one shared instance; the context from the first call is kept and later
     * contexts are ignored.
     */
    public static synchronized FlashNotificationManager getInstance(Context context) {
        if (instance == null)
            instance = new FlashNotificationManager(context);

        return instance;
    }

    public FlashNotificationManager(Context context) {
        this.mContext = context;

        translationWordUtils = new TranslationWordUtils();
        // The lookup result arrives here rather than as a return value of NetWordData, so this is
        // where the word card is actually posted.
        translationWordUtils.setRequestListener(new OnTranslationWordListener() {
            @Override
            public void OnTranslationWordListener(ArrayList<LexicalsBean> lexicalsBeans, String language) {
                // Posts only if the lookup gave at least one entry and showNotification has
                // already built the notification and its small view; otherwise the card stays
                // unposted. The line under the word is the first usable example of the first
                // entry.
                if (lexicalsBeans != null && lexicalsBeans.size() > 0 && notificationManager != null && notification != null && remoteViews != null) {
                    remoteViews.setTextViewText(R.id.text_begin, getExamples(lexicalsBeans.get(0).getExamples()));
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    // The card is posted either way; this only records whether notifications are
                    // switched off for the app.
                    if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                        UmeAnalytics.logEvent(context,"notification_flash_card_prohibit");
                    } else {
                        UmeAnalytics.logEvent(context,"notification_flash_card_show");
                    }
                }
            }

            @Override
            public void OnTranslationsListener(String ping) {

            }
        });

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the text before the first slash of the first example that has text before a slash,
     * or a whole example with no slash or starting with one. For {"abc/", "good day/buen dia"},
     * "abc/" splits into one part because Java drops trailing empty strings, so it is skipped and
     * "good day" is returned. A null array or no match gives "".
     */
    private String getExamples(String[] examples) {
        if (examples == null) {
            return "";
        }
        for (String example : examples) {
            if (example.indexOf("/") <= 0) {
                return example;
            }
            String[] split = example.split("/");
            if (split.length >= 2) {
                return split[0];
            }
        }
        return "";
    }

    /**
     * Clears only word state, so the next showNotification reloads and reshuffles; translation
     * state is untouched.
     */
    public void cleanWords() {
        flashPosition = 0;
        list = null;
        randomWord = null;
    }

    /**
     * 显示所有通知
     */
    public void showAllNotification() {
        // The two flags are read independently, so one call can show either card, both or neither.
        if (DataProvider.getInstance().getTranslationSettingsProvider().isNotificationWord()) {
            showNotification();
        }

        if (DataProvider.getInstance().getTranslationSettingsProvider().isNotificationTranslation()) {
            showTranslations();
        }
    }

    /**
     * 显示翻译单词通知
     */
    public void showNotification() {
        if (mContext == null) {
            return;
        }
        
        // The method is public, so the setting is checked here too and a direct call honours it.
        if(!DataProvider.getInstance().getTranslationSettingsProvider().isNotificationWord()) {
        	return;
        }
        
        try {
            // Reloads only at position 0 when list or index list is missing, so cleared state is
            // reshuffled while existing state is reused even at 0.
            if (flashPosition == 0 && (list == null || randomWord == null)) {
                list = TranslationManager.getInstance(mContext).getFlashCardSelectData();
                if (list == null || list.size() == 0) {
                    // With no words, any earlier word card is removed instead of being left
                    // showing.
                    notificationManager.cancel(NOTIFICATION_ID);
                    return;
                }

                randomWord = BannerUtils.createRandomList(list.size());
            }

            // Missing state resets to 0 and re-enters, where the reload above runs.
            if(randomWord==null||list==null)
            {
            	flashPosition =0;
            	showNotification();return;
            }
            
            // A position past the end wraps: randomWord of size 4 with flashPosition 4 resets to 0
            // and shows randomWord.get(0).
            if(randomWord.size()<=flashPosition)
            {
            	flashPosition =0;
            	showNotification();return;
            }
            
            // random indexes list, so the same entry feeds the intent, the text and the lookup.
            int random = randomWord.get(flashPosition);

            Intent i = new Intent("com.braranor.browser.mini.intent.OPENURL");
            i.setPackage(mContext.getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            i.putExtra("data", list.get(random).getName());
            i.putExtra("InNewTab", true);
            i.putExtra("isWord", true);
            i.setData(Uri.parse("http://www.search.example/search/new?q=" + Uri.encode(list.get(random).getName())));
            // Request code 0x01 is shared with showTranslations; FLAG_UPDATE_CURRENT replaces
            // extras of a matching pending intent, and FLAG_IMMUTABLE is required for apps
            // targeting Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0x01, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Order matters: API 22 to 25 is caught by the second test, so the third covers only
            // 16 to 21 and the last 26 upward.
            if (Build.VERSION.SDK_INT < 16) {
                notification = new Notification();
                notification.icon = android.R.drawable.stat_sys_download_done;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            } else if (Build.VERSION.SDK_INT < 26 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                notification = new NotificationCompat.Builder(mContext).setContentTitle(mContext.getString(R.string.app_name)).setContentText("").setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pendingIntent).build();
            } else if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                notification = new Notification.Builder(mContext).setAutoCancel(false).setContentIntent(pendingIntent).setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis()).build();
            } else if (Build.VERSION.SDK_INT >= 26) {
                String description = mContext.getResources().getString(R.string.translation_history_word);

                String CHANNEL_ID = "NextWord Browser_01";
                // Channels are required from API 26; creating one again with the same id is
                // allowed and Android keeps the user's settings for it.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "NextWord Browser Phrasebook", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(description);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                notification = new NotificationCompat.Builder(mContext, CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pendingIntent).setContentTitle(mContext.getString(R.string.app_name)).build();
            }

            remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.layout_flash_notification_small);
            // Position over at most six: position 0 with 10 words gives "1/6", with 4 words "1/4".
            remoteViews.setTextViewText(R.id.text_num, (flashPosition + 1) + "/" + Math.min(list.size(), 6));
            remoteViews.setTextViewText(R.id.text_content, list.get(random).getName());
            remoteViews.setImageViewResource(R.id.image_icon, R.mipmap.ic_launcher);

            // the notification is posted once the word lookup returns its examples
            translationWordUtils.NetWordData(list.get(random).getName());
            // The custom small view replaces the default content; it shows once the callback posts
            // this notification.
            notification.contentView = remoteViews;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示翻译通知
     */
    public void showTranslations() {
        if (mContext == null) {
            return;
        }
        
        // Unlike the word card, the list is reloaded and reshuffled every time the position is 0;
        // an empty result returns without posting or cancelling.
        if (translationsPosition == 0) {
            listTranslations = TranslationManager.getInstance(mContext).getTranslations();
            if (listTranslations == null || listTranslations.size() == 0) {
                return;
            }

            randomTranslation = BannerUtils.createRandomList(listTranslations.size());
        }
        // Same recovery as the word card: reset to 0 and re-enter, which reloads at position 0.
        if(randomTranslation==null||listTranslations==null)
        {
        	translationsPosition = 0;
        	showTranslations();
        	return;
        }
        if(randomTranslation.size()<=translationsPosition)
        {
        	translationsPosition = 0;
        	showTranslations();
        	return;
        }
        int random = randomTranslation.get(translationsPosition);

        Intent i = new Intent("com.braranor.browser.mini.intent.OPENURL");
        i.setPackage(mContext.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // A saved page URL opens directly; without one the saved name is searched instead.
        if (!TextUtils.isEmpty(listTranslations.get(random).getUrl())) {
            i.putExtra("isNotification", true);
            i.putExtra("InNewTab", true);
            i.setData(Uri.parse(listTranslations.get(random).getUrl()));
        } else {
            i.putExtra("isNotification", true);
            i.putExtra("InNewTab", true);
            i.setData(Uri.parse("http://www.search.example/search/new?q=" + Uri.encode(listTranslations.get(random).getName())));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0x01, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT < 16) {
            translationNotification = new Notification();
            translationNotification.icon = android.R.drawable.stat_sys_download_done;
            translationNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else if (Build.VERSION.SDK_INT < 26 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            translationNotification = new NotificationCompat.Builder(mContext).setContentTitle(mContext.getString(R.string.app_name)).setContentText("").setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent).build();
        } else if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            translationNotification = new Notification.Builder(mContext).setAutoCancel(false).setContentIntent(pendingIntent).setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis()).build();
        } else if (Build.VERSION.SDK_INT >= 26) {
            String description = mContext.getResources().getString(R.string.translation_history_translations);

            String CHANNEL_ID = "NextWord Browser_02";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "NextWord Browser Translations ", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            translationNotification = new NotificationCompat.Builder(mContext, CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent).setContentTitle(mContext.getString(R.string.app_name)).build();
        }

        remoteViews_large = new RemoteViews(mContext.getPackageName(), R.layout.layout_flash_notification_big);
        // Same counter as the word card, capped at six, on the big layout.
        remoteViews_large.setTextViewText(R.id.text_num, (translationsPosition + 1) + "/" + Math.min(listTranslations.size(), 6));
        remoteViews_large.setImageViewResource(R.id.image_icon, R.mipmap.ic_launcher);

        translationNotification.contentView = remoteViews_large;
        // The saved name goes in text_begin, and the card is posted immediately under 12235, apart
        // from NOTIFICATION_ID.
        translationNotification.contentView.setTextViewText(R.id.text_begin, listTranslations.get(random).getName());
        notificationManager.notify(12235, translationNotification);

        if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            UmeAnalytics.logEvent(mContext, "notification_translations_prohibit");
        } else {
            UmeAnalytics.logEvent(mContext, "notification_translations_show");
        }
    }
}
