/*
 * Wraps reading the layout direction of a Configuration in one static helper for callers.
 */
package com.braranor.commontools.utils;

import android.content.res.Configuration;

public class ApiCompatibilityUtils {

    /**
     * View.LAYOUT_DIRECTION_LTR or View.LAYOUT_DIRECTION_RTL of a configuration.
     */
    public static int getLayoutDirection(Configuration configuration) {
        return configuration.getLayoutDirection();
    }
}
