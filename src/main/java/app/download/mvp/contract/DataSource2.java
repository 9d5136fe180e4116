/*
 * Operations the presenter hands to a download store: list and count downloads within one privacy
 * id, look up a record, open a file or download, change a download's state, and delete a record or
 * a video.
 */
package app.download.mvp.contract;

import android.app.Activity;
import android.content.Context;

import com.braranor.browser.downloadprovider.dao.EDownloadInfo;

import java.io.File;
import java.util.List;

public interface DataSource2 {
    void toggleDownload(Context context, long id, boolean deleteIt);

    EDownloadInfo getDownloadInfo(long id);

    int countByUrl(String url, String privacyId);

    int countByStatus(String type, String tag, String privacyId);

    List<EDownloadInfo> queryDownloads(String type, String tag, String privacyId);

    void openFile(Context context, File localPath, String tag);

    void openDownload(Activity activity, EDownloadInfo info);

    void cancelDownload(Context context, int downloadId);

    void clearCompleted(Context context, int downloadId);

    void deleteDownload(EDownloadInfo update);

    void deleteVideo(String localId);
}
