/*
 * Describes one home background as three colour strings, an image string and an md5 string,
 * exposed through plain getters and setters.
 */
package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

@Keep
public class HomeBgItemBean {
    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getButton_color() {
        return button_color;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    /**
     * Colours are kept as raw strings. Nothing here parses or validates their format, so parsing
     * is left to callers.
     */
    private String background_color;
    private String font_color;
    private String button_color;
    private String image;
    /**
     * The md5 is only stored; this class neither computes it nor checks it against the image.
     */
    private String md5;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
