package com.braranor.commontools.utils;

import android.graphics.Typeface;

public class HighlightUtil {

    /**
     * Colors every case-insensitive occurrence of keyword in text.
     */
    public static CharSequence highlight(int color, String text, String keyword) {
        return UiUtils.highlight(null, text, keyword, String.format("#%08X", color), Typeface.NORMAL, 0);
    }
}
