/*
 * Callback interface; only onUrlChanged passes data, a URL string.
 */
package app.res.drawable2;

public interface ActionCallback {
    void onShow();

    void onClose();

    void onUrlChanged(String url);

    void onFinish();

    void onCancel();

    void onRefresh();
}
