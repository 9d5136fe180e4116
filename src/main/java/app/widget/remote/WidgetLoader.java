/*
 * Hands widget code the running WidgetController: it asks PlusBridge for the widget manager and
 * passes it to the caller's callback once the manager reports itself initialized.
 */
package app.widget.remote;

import android.os.Build;

import androidx.annotation.RequiresApi;

import app.plus.bridge.PlusBridge;
import app.plus.bridge.WidgetManager;
import app.plus.bridge.WidgetManagerCallback;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class WidgetLoader {

    public static void loadController(final WidgetController.Callback callback) {
        PlusBridge.requestWidgetManager(new WidgetManagerCallback() {
            @Override
            public void onManagerReady(WidgetManager manager) {
                // A null or uninitialized manager triggers neither onReady nor onError, so callers
                // must not wait for a reply; the cast assumes the manager is a WidgetController.
                if (manager != null && manager.isInitialized()) {
                    callback.onReady((WidgetController) manager);
                }
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }
}
