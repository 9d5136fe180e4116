package com.braranor.browser.adview.taboola.model;

import androidx.annotation.Keep;

/**
 * For Taboola Ad usage.
 */
@Keep
public class TaboolaUser {
    public String session;
}
