/*
 * Checks that HtmlParser.buildSpannedText, with CustomerTagHandler, drops the card markup's font
 * and span tags from the text and turns the font's color and size attributes into a
 * ForegroundColorSpan and an AbsoluteSizeSpan.
 */
package com.braranor.translation.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import host.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class HtmlParserTest {

    @Test
    public void fontColorAndSizeOfTheCardMarkupBecomeSpans() {
        Spanned text = HtmlParser.buildSpannedText("a <font color='#007AFF' size='15'><span>house</span></font> b", new CustomerTagHandler());

        assertEquals("a house b", text.toString());
        ForegroundColorSpan color = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.parseColor("#007AFF"), color.getForegroundColor());
        // "a " is two characters long, so the color span covers "house" from 2 up to 7.
        assertEquals(2, text.getSpanStart(color));
        assertEquals(7, text.getSpanEnd(color));
        assertEquals(15, text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0].getSize());
    }
}
