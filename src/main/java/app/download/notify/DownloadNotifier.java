package app.download.notify;

import android.content.Context;

public interface DownloadNotifier {

	void showProgressNotification(Context context, int downloadId);

	void removeNotification(int downloadId);

    void showFinishNotification(Context context, int downloadId);
}
