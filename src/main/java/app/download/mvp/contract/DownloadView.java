/*
 * Receives a presenter's download list, with a loading flag set around each delivery.
 */
package app.download.mvp.contract;

import com.braranor.browser.downloadprovider.dao.EDownloadInfo;

import java.util.List;

public interface DownloadView {
    void showDownloads(List<EDownloadInfo> downloads);
    void setLoading(boolean loading);
}
