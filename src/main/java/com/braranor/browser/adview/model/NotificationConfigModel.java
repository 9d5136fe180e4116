/*
 * Carries three on/off notification switches, news, translation and word, each false until set.
 * The fields are public, so callers can read them directly or through the matching is/set
 * accessors, and the class can go through Java serialization.
 */
package com.braranor.browser.adview.model;

import java.io.Serializable;

public class NotificationConfigModel implements Serializable {

    public boolean news;
    public boolean translation;
    public boolean word;

    public boolean isNews() {
        return news;
    }

    public void setNews(boolean news) {
        this.news = news;
    }

    public boolean isTranslation() {
        return translation;
    }

    public void setTranslation(boolean translation) {
        this.translation = translation;
    }

    public boolean isWord() {
        return word;
    }

    public void setWord(boolean word) {
        this.word = word;
    }
}
