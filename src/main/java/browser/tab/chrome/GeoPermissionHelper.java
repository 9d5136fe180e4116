/*
 * Shows a dialog that the back key and outside taps cannot close, naming the origin and offering
 * allow and deny buttons; the pressed button answers the WebView's geolocation callback.
 */
package browser.tab.chrome;

import android.app.Activity;
import android.webkit.GeolocationPermissions;

import app.browser.core.StringIds;

import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;

/**
 * Asks whether a site may use the device location; the answer is kept for the site.
 */
public class GeoPermissionHelper {
    public static void showPrompt(Activity activity, final String origin, final GeolocationPermissions.Callback callback) {
        new MaterialDialog.Builder(activity)
                .title(StringIds.permission_location_title)
                .content(origin)
                .positiveText(StringIds.allow)
                .negativeText(StringIds.deny)
                .cancelable(false)
                .onAny((dialog, which) -> {
                    // onAny fires for every action, so any action other than positive counts as a
                    // denial.
                    if (which == DialogAction.POSITIVE) {
                        // The last argument asks WebView to retain the decision.
                        callback.invoke(origin, true, true);
                    } else {
                        callback.invoke(origin, false, true);
                    }
                })
                .show();
    }
}
