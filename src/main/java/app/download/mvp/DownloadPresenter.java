/*
 * Presenter that pairs a view with a DataSource2, which defaults to a DownloadManagerAdapter. Only
 * loadDownloads touches the view. Every other method passes its arguments straight to the data
 * source and returns its result, so those methods work whether or not a view is attached.
 */
package app.download.mvp;

import android.app.Activity;
import android.content.Context;

import com.braranor.browser.downloadprovider.dao.EDownloadInfo;

import app.download.mvp.contract.DataSource2;
import app.download.mvp.contract.DownloadView;

import java.io.File;

public class DownloadPresenter<V extends DownloadView> extends BasePresenter<V> {
	/**
	 * Public and non-final, so another DataSource2 can be put in place before calls are made.
	 */
	public DataSource2 dataSource = new DownloadManagerAdapter();

	public void loadDownloads(String type, String tag, String privacyId) {
		// After detachView this does nothing, so a late call from a destroyed fragment shows no
		// list.
		if (view == null) return;
		view.setLoading(true);
		// The query runs on the calling thread between the two setLoading calls, so the view sees
		// loading true for exactly the span of the query.
		view.showDownloads(dataSource.queryDownloads(type, tag, privacyId));
		view.setLoading(false);
	}

	public int countByStatus(String type, String tag, String privacyId) {
		return dataSource.countByStatus(type, tag, privacyId);
	}

    public int countByUrl(String url, String privacyId) {
        return dataSource.countByUrl(url, privacyId);
    }

    public EDownloadInfo getDownloadInfo(long id) {
		return dataSource.getDownloadInfo(id);
	}

	public void deleteDownload(EDownloadInfo update) {
        dataSource.deleteDownload(update);
    }

	public void openFile(Context context, File localPath, String tag) {
        dataSource.openFile(context, localPath, tag);
    }

    public void openDownload(Activity activity, EDownloadInfo info) {
        dataSource.openDownload(activity, info);
    }

    public void cancelDownload(Context context, int downloadId) {
        dataSource.cancelDownload(context, downloadId);
    }

    public void clearCompleted(Context context, int downloadId) {
        dataSource.clearCompleted(context, downloadId);
    }

	public void deleteVideo(String localId) {
		dataSource.deleteVideo(localId);
	}

	public void toggleDownload(Context context, long id, boolean deleteIt) {
		dataSource.toggleDownload(context, id, deleteIt);
	}
}
