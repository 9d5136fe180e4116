/*
 * Builds and posts one notification per download id, caching a NotificationCompat.Builder per id
 * in builders so repeated progress updates reuse it. Each show method loads the record from
 * DownloadManager and skips null records or ones whose is_show_notify flag is off. It then fills a
 * fresh RemoteViews through the subclass's update method, attaches PendingIntents aimed at
 * DownloadReceiver or DownloadActivity, and posts on the main thread. A finish notice drops the
 * cached builder afterwards, so a later progress notice for that id starts from a new builder.
 */
package app.download.notify;

import com.braranor.browser.downloadprovider.DownloadActivity;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.resource.KeyCodes;
import app.resource.LayoutResources;
import app.resource.StringRes2;

import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.browser.downloadprovider.notify.DownloadReceiver;
import com.braranor.commontools.utils.HandlerUtils;

import app.download.mime.DownloadUtils;

public abstract class AbstractDownloadNotifier implements DownloadNotifier {
    /**
     * One channel is shared by every download; getBuilder registers it on API 26 and higher.
     */
    public final String channelId = "download_channel_id";
    public SparseArray<NotificationCompat.Builder> builders = new SparseArray<>();

	@Override
	public void removeNotification(int downloadId) {
        if (builders == null) return;
        // Only the cached builder is dropped; a notification already posted for this id stays on
        // screen.
        builders.remove(downloadId);
    }

	@Override
	public void showFinishNotification(final Context context, int downloadId) {
				final EDownloadInfo info = getDownloadInfo(downloadId);
				if (info != null && info.getIs_show_notify()) {
					// Reuses the builder that progress updates cached, so their earlier settings
					// carry over unless updateFinishView or this method overwrites them.
					final NotificationCompat.Builder builder = getBuilder(context, downloadId);
					RemoteViews remoteViews = new RemoteViews(
						  context.getPackageName(), LayoutResources.download_notify_remoteview_finish);
					builder.setContent(remoteViews);
					updateFinishView(context, builder, remoteViews, info);

					Intent intent;
					// When KeyCodes.isSuccessful holds, a tap broadcasts action_open; otherwise it
					// broadcasts action_hide.
					if (KeyCodes.isSuccessful(info.getCurrent_status())) {
						intent = new Intent("com.braranor.mini.download.action_open");
						intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
						intent.putExtra("download_id", info.getDownloadId());
						// The download id is the request code. Intent matching ignores extras, so
						// without it two downloads with the same action would share one
						// PendingIntent carrying the first id.
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context, info.getDownloadId(), intent, PendingIntent.FLAG_IMMUTABLE);
						builder.setContentIntent(pendingIntent);
					} else {
						intent = new Intent("com.braranor.mini.download.action_hide");
						intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
						intent.putExtra("download_id", info.getDownloadId());
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context, info.getDownloadId(), intent, PendingIntent.FLAG_IMMUTABLE);
						builder.setContentIntent(pendingIntent);
					}
					// The notification appears after this method returns. The runnable holds its
					// own references to builder and info, so removing the builder below does not
					// change what it builds.
					HandlerUtils.postOnMainThread(new Runnable() {
						@Override
						public void run() {
							// The finish notification uses the same id as the progress one, so
							// cancelling first removes the progress notification before the new
							// one is posted.
							DownloadUtils.getNotificationManager(context).cancel(info.getDownloadId());
							DownloadUtils.getNotificationManager(context).notify(info.getDownloadId(), builder.build());
						}
					});
					// A restarted download's next progress notice therefore builds from a fresh
					// builder.
					removeNotification(info.getDownloadId());
				}
	}

	@Override
	public void showProgressNotification(final Context context, int downloadId) {
		// Only exceptions raised before the post are caught here; the runnable runs later, outside
		// this try, and a failure here posts nothing.
		try{
                final EDownloadInfo info = getDownloadInfo(downloadId);
               if (info != null && info.getIs_show_notify()) {
					final NotificationCompat.Builder builder = getBuilder(context, downloadId);
					RemoteViews remoteViews = new RemoteViews(context.getPackageName(),LayoutResources.download_notify_remoteview);
					builder.setContent(remoteViews);
					updateProgressView(context, builder, remoteViews, info);

					// Tapping opens DownloadActivity, and swiping the notification away broadcasts
					// action_clear_notify for this id.
					builder.setContentIntent(createContentIntent(context));
					builder.setDeleteIntent(createDeleteIntent(context, info.getDownloadId()));
					HandlerUtils.postOnMainThread(new Runnable() {
						@Override
						public void run() {
							// For statuses in this KeyCodes range the old notification is
							// cancelled before it is posted again; otherwise notify updates it in
							// place.
							if(KeyCodes.isKey120To123(info.getCurrent_status()))
								DownloadUtils.getNotificationManager(context).cancel(info.getDownloadId());
							DownloadUtils.getNotificationManager(context).notify(info.getDownloadId(), builder.build());
						}
					});
                }
		}catch (Exception e){}
	}

	@TargetApi(26)
	public final void createChannel(Context context, String id, String name, int importance){
		NotificationChannel channel = new NotificationChannel(id, name, importance);
		// Vibration, lights and sound are all off, so progress updates on this channel post
		// silently.
		channel.enableVibration(false);
		channel.setVibrationPattern(new long[]{ 0 });
		channel.enableLights(false);
		channel.setSound(null, null);
		DownloadUtils.getNotificationManager(context).createNotificationChannel(channel);
	}

    // One builder is cached per download id.
    public final NotificationCompat.Builder getBuilder(Context context, int downloadId) {
        if (builders == null) {
            builders = new SparseArray<NotificationCompat.Builder>();
        }
        if (builders.indexOfKey(downloadId) < 0) {
        	NotificationCompat.Builder builder;
        	if(Build.VERSION.SDK_INT >= 26){
				// This runs each time a new builder is made, not once per process.
				createChannel(context,channelId, context.getResources().getString(StringRes2.download_filedownload), NotificationManager.IMPORTANCE_DEFAULT);
				builder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
				// Later updates to the same notification id then make no sound or vibration again.
				builder.setOnlyAlertOnce(true);
			}else builder = new NotificationCompat.Builder(context.getApplicationContext());
            builders.put(downloadId, builder);
            return builder;
        } else
            return builders.get(downloadId);
    }

    public final EDownloadInfo getDownloadInfo(long downloadId) {
        return DownloadManager.getInstance().loadById(downloadId);
    }

    public abstract void updateFinishView(Context context, NotificationCompat.Builder builder, RemoteViews remoteViews, EDownloadInfo info);

    public abstract void updateProgressView(Context context, NotificationCompat.Builder builder, RemoteViews remoteViews, EDownloadInfo info);

    public final PendingIntent createContentIntent(Context context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName(context.getPackageName(), DownloadActivity.class.getName());
		// Request code 0 and an identical intent for every download, so all notifications share
		// this one PendingIntent; it carries no per-download extra.
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

    public final PendingIntent createDeleteIntent(Context context, int downloadId){
        Intent intent = new Intent("com.braranor.mini.download.action_clear_notify");
        intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
        intent.putExtra("download_id", downloadId);
        // Same request code as the finish and toggle intents but a different action, so Android
        // keeps them as distinct PendingIntents.
        return PendingIntent.getBroadcast(context, downloadId, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public PendingIntent createToggleIntent(Context context, int downloadId, boolean isPause) {
        Intent intent;
        // A stopped download (isPause true) gets a button that broadcasts action_resume; a running
        // one gets action_pause.
        if (isPause)
            intent = new Intent("com.braranor.mini.download.action_resume");
        else
            intent = new Intent("com.braranor.mini.download.action_pause");
        intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
        intent.putExtra("download_id", downloadId);
        return PendingIntent.getBroadcast(context, downloadId, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
