/*
 * Holds four suggestion groups (associative, website, shopping and news), each an on/off flag
 * paired with an int count, plus the inherited config_id and timestamp.
 */
package com.braranor.browser.dataprovider.config.model;

public class SuggestionModel extends BaseModel{
    /**
     * Every flag reads false and every count 0 until set. Nothing ties a count to its flag, so a
     * count can be positive while its flag is off.
     */
    private boolean associative_toggle;
    private int associative_count;
    private boolean website_toggle;
    private int website_count;
    private boolean shopping_toggle;
    private int shopping_count;
    private boolean news_toggle;
    private int news_count;

    public boolean isAssociative_toggle() {
        return associative_toggle;
    }

    public void setAssociative_toggle(boolean associative_toggle) {
        this.associative_toggle = associative_toggle;
    }

    public int getAssociative_count() {
        return associative_count;
    }

    /**
     * Counts are stored as given, with no check against negatives or an upper bound.
     */
    public void setAssociative_count(int associative_count) {
        this.associative_count = associative_count;
    }

    public boolean isWebsite_toggle() {
        return website_toggle;
    }

    public void setWebsite_toggle(boolean website_toggle) {
        this.website_toggle = website_toggle;
    }

    public int getWebsite_count() {
        return website_count;
    }

    public void setWebsite_count(int website_count) {
        this.website_count = website_count;
    }

    /**
     * The shopping and news pairs follow the same pattern as the first two: an is/set pair for the
     * flag and a get/set pair for the count.
     */
    public boolean isShopping_toggle() {
        return shopping_toggle;
    }

    public void setShopping_toggle(boolean shopping_toggle) {
        this.shopping_toggle = shopping_toggle;
    }

    public int getShopping_count() {
        return shopping_count;
    }

    public void setShopping_count(int shopping_count) {
        this.shopping_count = shopping_count;
    }

    public boolean isNews_toggle() {
        return news_toggle;
    }

    public void setNews_toggle(boolean news_toggle) {
        this.news_toggle = news_toggle;
    }

    public int getNews_count() {
        return news_count;
    }

    public void setNews_count(int news_count) {
        this.news_count = news_count;
    }
}
