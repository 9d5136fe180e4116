/*
 * Plain data for one ad, read field by field by the ad views; @Keep protects it from shrinking.
 */
package com.braranor.browser.adview.taboola;

import androidx.annotation.Keep;

@Keep
public class TaboolaItem {
    public String created;
    public String thumb;
    public String title;
    public String url;
    public String branding;
}
