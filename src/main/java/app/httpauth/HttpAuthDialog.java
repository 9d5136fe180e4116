/*
 * Shows a modal username and password dialog for an HTTP authentication challenge and passes the
 * user's answer to the HttpAuthHandler. The fields are prefilled from the handler. The confirm
 * button passes the typed values to proceed, and the cancel button calls cancel. Any exception
 * while inflating or building the dialog is logged with its text and nothing else happens.
 */
package app.httpauth;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.browser.core.LayoutIds;
import app.browser.core.StringIds;
import app.browser.core.ViewIds;
import app.webview.api.HttpAuthHandler;

import com.braranor.commontools.logger.UmeLogger;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;

/**
 * 处理HTTP认证对话框
 */
public class HttpAuthDialog {

    public static void show(Activity activity, HttpAuthHandler handler) {
        try {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View authView = inflater.inflate(LayoutIds.dlg_httpauth, null);
            // Both ids must exist in the inflated layout; a missing view makes the setText calls
            // below throw, which lands in the catch block and no dialog appears.
            final EditText etUsername = (EditText) authView.findViewById(ViewIds.et_username);
            final EditText etPassword = (EditText) authView.findViewById(ViewIds.et_password);

            // The credentials stored for the host and realm prefill the fields; the title shows none.
            etUsername.setText(handler.getHttpAuthUsername());
            etPassword.setText(handler.getHttpAuthPassword());

            // Touches outside the dialog do not close it, so a stray tap cannot drop the prompt,
            // while cancelable(true) still lets the back key close it.
            new MaterialDialog.Builder(activity)
                    .title(activity.getString(StringIds.http_auth_title))
                    .customView(authView, false)
                    .positiveText(StringIds.confirm)
                    .negativeText(StringIds.cancel)
                    .cancelable(true)
                    .canceledOnTouchOutside(false)
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // onAny is called for a button press; only POSITIVE and NEGATIVE are
                            // handled, and each answers the handler once before dismissing the
                            // dialog.
                            if (which == DialogAction.POSITIVE) {
                                // The fields are read at click time, so whatever the user typed
                                // over the prefilled values is what gets sent.
                                handler.proceed(etUsername.getText().toString(), etPassword.getText().toString());
                                dialog.dismiss();
                            } else if (which == DialogAction.NEGATIVE) {
                                handler.cancel();
                                dialog.dismiss();
                            }
                        }
                    })
                    .show()
            ;
        } catch (Exception e) {
            UmeLogger.e("handleHttpAuth error=%s", e.toString());
        }
    }
}
