/*
 * Colors the system status bar and picks dark or light status-bar icons so they stay readable on
 * that color. The color-only overload measures brightness with toGrey and passes the choice to the
 * three-argument version, which acts only on Android 6.0 and later; setStatusBarParams instead
 * makes the bar transparent so content draws under it.
 */
package com.braranor.commontools.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor) {
        int grey = toGrey(statusColor);
        // toGrey returns 0–255, so only very light colors get dark icons: 0xFFF0F0F0 gives 240 and
        // turns them on.
        boolean lightStatusBar = grey > 225;
        setStatusBarColor(activity, statusColor, lightStatusBar);
    }

    public static void setStatusBarParams(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置透明状态栏,这样才能让 ContentView 向上
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private static int toGrey(@ColorInt int rgbValues) {
        int red = Color.red(rgbValues);
        int green = Color.green(rgbValues);
        int blue = Color.blue(rgbValues);
        // The weights 38, 75 and 15 sum to 128, so shifting by 7 divides by 128 and keeps the
        // weighted average in 0–255; pure red gives 9690 >> 7 = 75.
        return (red * 38 + green * 75 + blue * 15) >> 7;
    }

    public static void setStatusBarColor(final Activity activity, @ColorInt int statusColor, boolean lightStatusBar) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 系统状态栏字体颜色为黑色 Android 6.0以上
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setBackgroundColor(statusColor);
            window.setStatusBarColor(statusColor);
            if (lightStatusBar) {
                // The light-status-bar flag draws dark icons; both branches keep LAYOUT_FULLSCREEN
                // so content still extends under the bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }
}
