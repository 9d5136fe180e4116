package com.braranor.browser.dataprovider.config.model;

import java.util.List;
import java.util.Random;

/**
 * The account menu's tip lines for one language, by the user's state.
 */
public class AccountTipsBean {
    public String language;
    public List<String> unlogin;
    public List<String> unsubscribe;
    public List<String> subscribed;

    /**
     * One line of the list picked at random, null for a null or empty list.
     */
    public String random(List<String> lines) {
        if (lines == null || lines.isEmpty()) {
            return null;
        }
        return lines.get(new Random().nextInt(lines.size()));
    }
}
