/*
 * Robolectric test that UiUtils.highlight puts one color span over exactly the matched word when
 * text before it changes length under lower-casing.
 */
package com.braranor.commontools.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import host.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Search matches are colored where they stand in the shown text.
 */
@RunWith(AppRunner.class)
public class UiUtilsTest {

    @Test
    public void highlightMarksTheMatchAfterATurkishCapital() {
        // İ lower-cases to i plus a combining dot, so map starts at index 6 in the shown text but
        // at 7 in a lower-cased copy.
        Spanned title = (Spanned) UiUtils.highlight(null, "İzmir map", "map", "#FF0000", Typeface.NORMAL, 0);
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("map", title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString());
    }
}
