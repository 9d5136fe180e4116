/*
 * Implements DataSource2 by passing each call to the DownloadManager singleton. openFile instead
 * goes to DownloadUtils, and deleteVideo goes to the video provider of DataProvider. The adapter
 * keeps no state, so each result reflects what DownloadManager holds at call time. Read each body
 * to see which manager operation a method reaches: deleteDownload reaches insertOrReplace, and
 * toggleDownload reaches deleteTask.
 */
package app.download.mvp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;

import app.download.mime.DownloadUtils;
import app.download.mvp.contract.DataSource2;

import java.io.File;
import java.util.List;

public class DownloadManagerAdapter implements DataSource2 {
	@Override
	public void deleteDownload(EDownloadInfo update) {
		DownloadManager.getInstance().insertOrReplace(update);
	}

	@Override
	public void toggleDownload(Context context, long id, boolean deleteIt) {
		DownloadManager.getInstance().deleteTask(context, id, deleteIt);
	}

	@Override
	public EDownloadInfo getDownloadInfo(long id) {
		return DownloadManager.getInstance().loadById(id);
	}

	@Override
	public int countByUrl(String url, String privacyId) {
		// countVisible takes privacyId first and url second, the reverse of this method's
		// parameter order.
		return DownloadManager.getInstance().countVisible(privacyId, url);
	}

	@Override
	public int countByStatus(String type, String tag, String privacyId) {
		// Arguments are reordered here too: privacyId goes first, then type and tag.
		return DownloadManager.getInstance().countByTypeAndTag(privacyId, type, tag);
	}

    // Picks the query by which of type and tag are set; rows always belong to one privacy space.
    @Override
	public List<EDownloadInfo> queryDownloads(String type, String tag, String privacyId) {
        // TextUtils.isEmpty treats null and "" alike. With type "video" and tag null, the code
        // runs queryByType(privacyId, "video"); with both set it filters on both.
        if (TextUtils.isEmpty(tag)) {
            if (TextUtils.isEmpty(type))
                return DownloadManager.getInstance().queryByPrivacyId(privacyId);
            return DownloadManager.getInstance().queryByType(privacyId, type);
        }
        if (TextUtils.isEmpty(type))
            return DownloadManager.getInstance().queryByTag(privacyId, tag);
        return DownloadManager.getInstance().queryByTypeAndTag(privacyId, type, tag);
    }

	@Override
	public void openFile(Context context, File file, String tag) {
		DownloadUtils.openFile(context, file, tag);
	}

    @Override
    public void openDownload(Activity activity, EDownloadInfo info) {
        // restartDownload receives the Activity itself, not just a Context.
        DownloadManager.getInstance().restartDownload(activity, info);
    }

    /**
     * Forwards to DownloadManager.resumeDownload with the given id.
     */
    @Override
    public void cancelDownload(Context context, int downloadId) {
        DownloadManager.getInstance().resumeDownload(context, downloadId);
    }

    @Override
    public void clearCompleted(Context context, int downloadId) {
        DownloadManager.getInstance().pauseDownload(context, downloadId);
    }

	@Override
	public void deleteVideo(String localId) {
		// Deletion by local id goes through the video provider, outside DownloadManager.
		DataProvider.getInstance().getIVideoProvider().deleteVideoPlayer(localId);
	}
}
