/*
 * Configuration holder that combines one nested search-engine description with three boolean
 * flags. IncognitoEngineBean groups what describes an engine: its name, domain, search and
 * suggestion URIs, favicon URI, text encoding and two booleans. Both classes are passive. Callers
 * read the values after Gson, whose SerializedName annotation is used here, fills in the fields.
 */
package com.braranor.browser.dataprovider.config.model;

import com.google.gson.annotations.SerializedName;

public class VpnConfModel extends BaseModel{

    /**
     * Gson leaves this null when the incoming JSON has no incognito_engine object, so callers of
     * getIncognito_engine must handle null.
     */
    private IncognitoEngineBean incognito_engine;
    private boolean operator_path_toggle;
    private boolean tell_joke_switch;
    private boolean tell_joke_toggle;

    public IncognitoEngineBean getIncognito_engine() {
        return incognito_engine;
    }

    public boolean isOperator_path_toggle() {
        return operator_path_toggle;
    }

    public boolean isTell_joke_switch() {
        return tell_joke_switch;
    }

    public boolean isTell_joke_toggle() {
        return tell_joke_toggle;
    }

    public void setIncognito_engine(IncognitoEngineBean incognito_engine) {
        this.incognito_engine = incognito_engine;
    }

    public void setOperator_path_toggle(boolean operator_path_toggle) {
        this.operator_path_toggle = operator_path_toggle;
    }

    public void setTell_joke_switch(boolean tell_joke_switch) {
        this.tell_joke_switch = tell_joke_switch;
    }

    public void setTell_joke_toggle(boolean tell_joke_toggle) {
        this.tell_joke_toggle = tell_joke_toggle;
    }

    /**
     * Declared static so it can be created on its own, without an enclosing VpnConfModel instance,
     * as Gson needs.
     */
    public static class IncognitoEngineBean {
        private String search_engine_name;
        private String domain;
        private String search_uri;
        private String suggest_uri;
        private String favicon_uri;
        private String encoding;
        /**
         * Gson maps the JSON key "switch" onto this field because switch is a Java keyword and
         * cannot be a field name. Renaming switchX is harmless, but changing the annotation value
         * breaks parsing of that key.
         */
        @SerializedName("switch")
        private boolean switchX;
        /**
         * This flag is separate from switchX; the two are filled from different keys, "toggle" and
         * "switch".
         */
        private boolean toggle;

        public String getDomain() {
            return domain;
        }

        public String getEncoding() {
            return encoding;
        }

        public String getFavicon_uri() {
            return favicon_uri;
        }

        public String getSearch_engine_name() {
            return search_engine_name;
        }

        public String getSearch_uri() {
            return search_uri;
        }

        public String getSuggest_uri() {
            return suggest_uri;
        }

        public boolean isSwitchX() {
            return switchX;
        }

        public boolean isToggle() {
            return toggle;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }

        public void setFavicon_uri(String favicon_uri) {
            this.favicon_uri = favicon_uri;
        }

        public void setSearch_engine_name(String search_engine_name) {
            this.search_engine_name = search_engine_name;
        }

        public void setSearch_uri(String search_uri) {
            this.search_uri = search_uri;
        }

        public void setSuggest_uri(String suggest_uri) {
            this.suggest_uri = suggest_uri;
        }

        public void setSwitchX(boolean switchX) {
            this.switchX = switchX;
        }

        public void setToggle(boolean toggle) {
            this.toggle = toggle;
        }
    }
}
