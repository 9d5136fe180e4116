/*
 * Shows a short toast of the message, posting it to the main thread when it is called from another
 * thread.
 */
package app.browser.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; callable from any thread.
 */
public class ToastUtils {

    public static void show(Context context, final String message) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Uses the application context so the toast does not hold on to an activity, and falls
        // back to the given context when getApplicationContext returns null.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the toast is queued on the main looper, so it appears after the
            // call has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
