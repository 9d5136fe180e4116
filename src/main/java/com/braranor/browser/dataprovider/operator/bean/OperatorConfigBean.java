/*
 * Holds one operator configuration as a serializable object graph: a root with six sections, of
 * which site, bookmarks and settings are nested static classes here, while the new-window page,
 * home page and search engine sections use types from this same package. Every member is a private
 * field read and written through a getter and setter pair with no validation or defaulting. Each
 * nested class declares its own serialVersionUID. SettingsBean stores most switches as ints and
 * exposes boolean views that compare them with 1.
 */
package com.braranor.browser.dataprovider.operator.bean;

import androidx.annotation.Keep;

import com.braranor.browser.dataprovider.config.model.BaseModel;
import com.braranor.browser.dataprovider.database.Website;

import java.io.Serializable;
import java.util.List;

@Keep
public class OperatorConfigBean extends BaseModel implements Serializable {
    /**
     * Fixed serial version: changing it makes previously serialized instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 2527607412871602187L;
    /**
     * Each section is null until set, and getters return it as stored, so readers must handle
     * absent sections.
     */
    private NewWindowPageBean newWindowPage;
    private HomePageBean homePage;
    private BookMarksBean bookMarks;
    private SiteBean site;
    private SearchEngineBean searchEngine;
    private SettingsBean settings;

    public BookMarksBean getBookMarks() {
        return bookMarks;
    }

    public HomePageBean getHomePage() {
        return homePage;
    }

    public NewWindowPageBean getNewWindowPage() {
        return newWindowPage;
    }

    public SearchEngineBean getSearchEngine() {
        return searchEngine;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public SiteBean getSite() {
        return site;
    }

    public void setBookMarks(BookMarksBean bookMarks) {
        this.bookMarks = bookMarks;
    }

    public void setHomePage(HomePageBean homePage) {
        this.homePage = homePage;
    }

    public void setNewWindowPage(NewWindowPageBean newWindowPage) {
        this.newWindowPage = newWindowPage;
    }

    public void setSearchEngine(SearchEngineBean searchEngine) {
        this.searchEngine = searchEngine;
    }

    public void setSettings(SettingsBean settings) {
        this.settings = settings;
    }

    public void setSite(SiteBean site) {
        this.site = site;
    }

    /**
     * Site section with a timestamp, a fixed count and a list of Website rows. The list is kept by
     * reference, so caller and bean share it. Serializing this section needs the list
     * implementation and every Website in it to be serializable, or writeObject throws
     * NotSerializableException.
     */
    public static class SiteBean implements Serializable{
        private static final long serialVersionUID = -5621230087387145069L;

        private long timestamp;
        private int fixedCount;
        private List<Website> topsites;

        public int getFixedCount() {
            return fixedCount;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public List<Website> getTopsites() {
            return topsites;
        }

        public void setFixedCount(int fixedCount) {
            this.fixedCount = fixedCount;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setTopsites(List<Website> topsites) {
            this.topsites = topsites;
        }
    }

    /**
     * Bookmarks section: a timestamp plus an ordered list of name and url entries. The list is
     * null until set and shared by reference with whoever set it.
     */
    public static class BookMarksBean implements Serializable{
        private static final long serialVersionUID = 252760566986986456L;

        private long timestamp;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * One bookmark entry holding a name and a url string. Both are null until set, and neither
         * is checked or normalized.
         */
        public static class DataBean implements Serializable{
            private static final long serialVersionUID = 252760566984455214L;

            private String url;
            private String name;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Settings section in which four switches are int flags and only the exact value 1 counts as
     * on in the boolean views, so 0, 2 or -1 all read as off. enableAdblock is a plain boolean.
     */
    public static class SettingsBean implements Serializable{
        private static final long serialVersionUID = 252760741287198754L;
        /**
         * Int fields default to 0, so a settings object that never had them set reports every int
         * switch as off.
         */
        private int enable_image;
        private int enable_javascript;
        /**
         * Kept and returned unchanged, null when unset.
         */
        private String UA;
        private int allow_popupwindow;
        private int enable_cookies;
        private String UAP;
        private boolean enableAdblock;

        /**
         * Raw getters return the stored int, e.g. 2, while the matching is... method reports false
         * for that same value.
         */
        public int getAllow_popupwindow() {
            return allow_popupwindow;
        }

        public int getEnable_cookies() {
            return enable_cookies;
        }

        public int getEnable_image() {
            return enable_image;
        }

        public int getEnable_javascript() {
            return enable_javascript;
        }

        public String getUA() {
            return UA;
        }

        public String getUAP() {
            return UAP;
        }

        /**
         * Example: allow_popupwindow = 1 gives true; 0 or any other number gives false.
         */
        public boolean isAllowPopupWindow(){
            return 1 == allow_popupwindow;
        }

        public boolean isEnableAdblock() {
            return enableAdblock;
        }

        public boolean isEnableCookies() {
            return 1 == enable_cookies;
        }

        public boolean isEnableImage() {
            return 1 == enable_image;
        }

        public boolean isEnableJavascript() {
            return 1 == enable_javascript;
        }

        public void setAllow_popupwindow(int allow_popupwindow) {
            this.allow_popupwindow = allow_popupwindow;
        }

        public void setEnableAdblock(boolean enableAdblock) {
            this.enableAdblock = enableAdblock;
        }

        public void setEnable_cookies(int enable_cookies) {
            this.enable_cookies = enable_cookies;
        }

        public void setEnable_image(int enable_image) {
            this.enable_image = enable_image;
        }

        public void setEnable_javascript(int enable_javascript) {
            this.enable_javascript = enable_javascript;
        }

        public void setUA(String UA) {
            this.UA = UA;
        }

        public void setUAP(String UAP) {
            this.UAP = UAP;
        }
    }
}
