/*
 * show builds a new dialog each time, with the dark theme in night mode and the light theme
 * otherwise. The callback is read only when a button is pressed, so setCallback may be called
 * before or after show.
 */
package app.browser.common.dialog;

import android.content.Context;

import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;
import app.resource.color.StringIds;

/**
 * Asks whether to clear a whole list (search history, browsing history, reading list) and reports
 * the answer to its callback: confirming calls onDelete, the other button onCancel.
 */
public class DeleteHistoryDialog {

    public interface ResultCallback {
        void onDelete();

        void onCancel();
    }

    private final Context context;
    private final boolean nightMode;
    /**
     * With no callback set, pressing either button notifies no one.
     */
    private ResultCallback callback;

    public DeleteHistoryDialog(Context context, boolean nightMode) {
        this.context = context;
        this.nightMode = nightMode;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call creates and shows a separate dialog, so two calls put two dialogs on screen.
     */
    public void show() {
        new MaterialDialog.Builder(context)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(StringIds.clear_all)
                .content(StringIds.confirm_notice)
                .positiveText(StringIds.delete)
                .negativeText(StringIds.cancel)
                .onPositive((dialog, which) -> {
                    // The null check runs at click time, so a callback cleared after show is not
                    // called.
                    if (callback != null) {
                        callback.onDelete();
                    }
                })
                .onNegative((dialog, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
