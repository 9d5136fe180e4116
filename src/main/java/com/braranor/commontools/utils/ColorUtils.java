package com.braranor.commontools.utils;

import android.graphics.Color;

import java.util.Locale;

/**
 * Page theme colors (from a page's theme-color meta tag).
 */
public class ColorUtils {

    /**
     * Parses "#rgb", "#rrggbb", "#aarrggbb", a color name, "rgb(r,g,b)" or "rgba(r,g,b,a)" into an
     * opaque color. Throws IllegalArgumentException for anything else.
     */
    public static int parseThemeColor(String value) {
        String s = value.trim().toLowerCase(Locale.ROOT);
        if (s.matches("#[0-9a-f]{3}")) {
            s = "#" + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2) + s.charAt(3) + s.charAt(3);
        }
        if (s.startsWith("rgb")) {
            int open = s.indexOf('(');
            int close = s.indexOf(')');
            if (open < 0 || close < open) {
                throw new IllegalArgumentException("Unknown color: " + value);
            }
            String[] parts = s.substring(open + 1, close).split(",");
            if (parts.length < 3) {
                throw new IllegalArgumentException("Unknown color: " + value);
            }
            try {
                return Color.rgb(channel(parts[0]), channel(parts[1]), channel(parts[2]));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Unknown color: " + value);
            }
        }
        return Color.parseColor(s) | 0xFF000000;
    }

    /**
     * Only opaque colors can tint the toolbar.
     */
    public static boolean isValidThemeColor(int color) {
        return Color.alpha(color) == 255;
    }

    private static int channel(String part) {
        return Math.max(0, Math.min(255, Math.round(Float.parseFloat(part.trim()))));
    }
}
