package com.braranor.translation.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Renders <font color='#rrggbb' size='15'> of the card's markup: the color as a foreground span and
 * the size, in dp, as an absolute size span. Other tags are left to Html.
 */
public class CustomerTagHandler {

    private final Deque<Object[]> fonts = new ArrayDeque<>();

    /**
     * Returns true when the tag was handled here. attributes is null for a closing tag.
     */
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        if (!"font".equalsIgnoreCase(tag)) {
            return false;
        }
        if (opening) {
            fonts.push(new Object[]{output.length(), attributes.getValue("color"), attributes.getValue("size")});
        } else if (!fonts.isEmpty()) {
            Object[] font = fonts.pop();
            int start = (Integer) font[0];
            int end = output.length();
            if (start < end) {
                try {
                    if (font[1] != null) {
                        output.setSpan(new ForegroundColorSpan(Color.parseColor(((String) font[1]).trim())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (IllegalArgumentException ignored) {
                    // an unknown color leaves the text in the view's color
                }
                try {
                    if (font[2] != null) {
                        output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(((String) font[2]).trim()), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (NumberFormatException ignored) {
                    // a size that is not a number leaves the view's text size
                }
            }
        }
        return true;
    }
}
