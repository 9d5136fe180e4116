package app.browser.kernel.core.impl.share;

import android.app.Activity;
import android.view.View;

/**
 * The share offered on a long-pressed image: hands the share to its listener, which opens the
 * system chooser.
 */
public class ShareDialog {
    public final Activity activity;
    public final ShareInfo info;
    public final ShareDialogListener listener;

    public ShareDialog(Activity activity, ShareInfo info, ShareDialogListener listener) {
        this.activity = activity;
        this.info = info;
        this.listener = listener;
    }

    public void show(View anchor, boolean nightMode, long downloadId, long size, boolean adBlock) {
        if (activity.isFinishing()) {
            return;
        }
        listener.onShare(info);
    }
}
