/*
 * Data holder for one ad image: its URL, width and height.
 */
package com.braranor.browser.adview.taboola.model;

import androidx.annotation.Keep;

/**
 * For Taboola Ad usage.
 */
@Keep
public class TaboolaAdThumbnail {
    public String url;

    public int width;

    public int height;
}
