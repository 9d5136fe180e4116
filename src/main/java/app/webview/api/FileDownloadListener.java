/*
 * Callback that the wrapper forwards each web view download request to.
 */
package app.webview.api;

public interface FileDownloadListener {
    void onDownloadStart(String url, String userAgent,
                         String contentDisposition, String mimetype, long contentLength);
}
