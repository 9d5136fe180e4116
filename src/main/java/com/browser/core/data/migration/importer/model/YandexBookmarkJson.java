package com.browser.core.data.migration.importer.model;

import java.util.Map;

/**
 * The Chromium-format "Bookmarks" file of the Yandex browser data, as parsed by fastjson: only its
 * "roots" object (bookmark_bar, other, synced) is read.
 */
public class YandexBookmarkJson {
    private Map<String, Object> roots;

    public Map<String, Object> getRoots() {
        return roots;
    }

    public void setRoots(Map<String, Object> roots) {
        this.roots = roots;
    }
}
