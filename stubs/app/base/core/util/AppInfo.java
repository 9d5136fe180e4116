/*
 * Stand-in for the Ocamba push SDK's app-info helper (outside code): the app's id, which names
 * the push SDK's notification channel.
 */
package app.base.core.util;

import android.content.Context;

public class AppInfo {
    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }
}
