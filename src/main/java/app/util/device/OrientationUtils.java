/*
 * Reads the screen orientation from the resource configuration and flips an activity between
 * portrait and landscape by requesting the opposite fixed orientation.
 */
package app.util.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class OrientationUtils {

    /**
     * 当前屏幕是否处在竖直方向状态
     *
     * @param context context
     * @return 返回true表示当前是竖屏状态, false表示当前屏幕为横屏状态
     */
    public static boolean isPortrait(Context context) {
        // Any value other than portrait, including undefined, counts as landscape here.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 切换屏幕方向
     *
     * @param activity 当前activity
     */
    public static void toggleOrientation(Activity activity){
        int orientation = isPortrait(activity) ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The requested orientation is fixed, so the screen stops following device rotation until
        // another request is made.
        activity.setRequestedOrientation(orientation);
    }
}
