package com.braranor.commontools.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.Locale;
import java.util.UUID;

/**
 * Small helpers for views, strings and ids.
 */
public class UiUtils {

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static String getNoNullString(String s) {
        return s == null ? "" : s;
    }

    /**
     * Maps a Java locale language code to the code the translation service uses: the old Java
     * codes iw, in and ji become he, id and yi, and zh becomes zh-CN. Other codes are returned
     * as given.
     */
    public static String getLanguageDestination(String language) {
        if (language == null) {
            return "";
        }
        switch (language.toLowerCase(Locale.ROOT)) {
            case "iw":
                return "he";
            case "in":
                return "id";
            case "ji":
                return "yi";
            case "zh":
                return "zh-CN";
            default:
                return language;
        }
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * True when two touch coordinates are close enough to count as no movement (under 10dp).
     */
    public static boolean getScrollDifference(float a, float b) {
        return Math.abs(a - b) < dp2px(10f);
    }

    public static String getUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Colors every case-insensitive occurrence of keyword in text. style is a Typeface style
     * (0 = plain) and sizeDp a text size for the matches (0 = unchanged).
     */
    public static CharSequence highlight(Context context, String text, String keyword, String color,
                                         int style, int sizeDp) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int colorValue = Color.parseColor(color);
        int start = indexOfIgnoreCase(text, keyword, 0);
        while (start >= 0) {
            int end = start + keyword.length();
            spannable.setSpan(new ForegroundColorSpan(colorValue), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (style != Typeface.NORMAL) {
                spannable.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sizeDp > 0) {
                spannable.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = indexOfIgnoreCase(text, keyword, end);
        }
        return spannable;
    }

    private static int indexOfIgnoreCase(String text, String key, int from) {
        for (int i = from; i <= text.length() - key.length(); i++) {
            if (text.regionMatches(true, i, key, 0, key.length())) {
                return i;
            }
        }
        return -1;
    }
}
