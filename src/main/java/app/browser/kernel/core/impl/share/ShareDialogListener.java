/*
 * Builds a plain-text ACTION_SEND intent from a ShareInfo and starts it through the system chooser
 * from the stored activity.
 */
package app.browser.kernel.core.impl.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Sends a share out through the system chooser from the activity that shows the page.
 */
public class ShareDialogListener {
    public final Activity activity;
    public final View webView;

    public ShareDialogListener(Activity activity, View webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void onShare(ShareInfo info) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, info.title);
        // The image address is sent when it is non-empty; otherwise the page URL is sent.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(info.imageUrl) ? info.pageUrl : info.imageUrl);
        // When no activity can take the chooser, the exception is swallowed and nothing is shown.
        try {
            activity.startActivity(Intent.createChooser(intent, info.title));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
