/*
 * News config: an int version, two int ad positions and a list of tabs, each with an id, a title
 * and a URL, plus the inherited config_id and timestamp. It has only getters and setters, no
 * logic.
 */
package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class NewsModel extends BaseModel {
    /**
     * Primitive ints read 0 until set, so an unset adposition or softAdPosition cannot be told
     * apart from an explicit 0.
     */
    private int chromeVersion;
    /**
     * 广告位插入
     */
    private int adposition;
    private List<TabsConBean> tabsCon;
    /**
     * 是否展示假广告
     */
    private int softAdPosition;

    public int getAdposition() {
        return adposition;
    }

    public void setAdposition(int adposition) {
        this.adposition = adposition;
    }

    public int getChromeVersion() {
        return chromeVersion;
    }

    public void setChromeVersion(int chromeVersion) {
        this.chromeVersion = chromeVersion;
    }


    public List<TabsConBean> getTabsCon() {
        return tabsCon;
    }

    public void setTabsCon(List<TabsConBean> tabsCon) {
        this.tabsCon = tabsCon;
    }

    public int getSoftAdPosition() {
        return softAdPosition;
    }

    public void setSoftAdPosition(int softAdPosition) {
        this.softAdPosition = softAdPosition;
    }

    /**
     * One tab entry. tabId is an int that defaults to 0, title and url stay null until set, and
     * nothing checks that ids are unique across tabsCon.
     */
    public static class TabsConBean {
        private int tabId;
        private String title;
        private String url;

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
