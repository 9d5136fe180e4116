/*
 * Serializable holder for a guide entry: a JSON string, a selected flag, and two ints named
 * guideBg and guideFont. Each can be reached both as a public field and through its getter and
 * setter.
 */
package com.braranor.translation.bean;

import java.io.Serializable;

public class GuideBean implements Serializable {

    public int getGuideBg() {
        return guideBg;
    }

    public int getGuideFont() {
        return guideFont;
    }

    public String getJson() {
        return json;
    }

    public boolean isSelect() {
        return select;
    }

    public void setGuideBg(int guideBg) {
        this.guideBg = guideBg;
    }

    public void setGuideFont(int guideFont) {
        this.guideFont = guideFont;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String json;
    public boolean select;
    public int guideBg;
    public int guideFont;

    /**
     * Arguments arrive as json, select, guideBg, guideFont, and each is simply assigned through
     * its setter, so setter order has no effect.
     */
    public GuideBean(String json, boolean select, int guideBg, int guideFont) {
        setJson(json);
        setGuideBg(guideBg);
        setGuideFont(guideFont);
        setSelect(select);
    }
}
