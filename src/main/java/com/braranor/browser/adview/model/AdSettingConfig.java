/*
 * Holds ad, splash and notification settings as plain fields with getters and setters, with no
 * logic of its own. Fields that have initializers keep those defaults until a setter replaces
 * them. The rest start at Java's defaults: 0 for the numbers and null for the notification object.
 * @Keep stops code shrinking from removing or renaming the class, so its snake_case field names
 * stay as written.
 */
package com.braranor.browser.adview.model;

import androidx.annotation.Keep;

@Keep
public class AdSettingConfig {

    /**
     * Starts at 20. None of the setters here checks a range, so zero or negative values are stored
     * as given.
     */
    private int free_count = 20;
    private boolean ad_toggle = true;
    private boolean search_page_toggle = true;
    private int step_count = 10;
    private int day_limit=100;
    /**
     * Stays 0 until set, as do timestamp and wordly_language_timestamp below.
     */
    private int config_id;
    private boolean splash_toggle = true;
    private int splash_day_limit=10;
    /**
     * Defaults to 180, which is three minutes if read as seconds, as the name says.
     */
    private int splash_interval_second = 180;
    private long timestamp;
    private long wordly_language_timestamp;

    /**
     * Null until setNotification is called, so anything reading getNotification must handle null.
     */
    private NotificationConfigModel notification;

    public int getFree_count() {
        return free_count;
    }

    public boolean isSplash_toggle() {
        return splash_toggle;
    }

    public void setSplash_toggle(boolean splash_toggle) {
        this.splash_toggle = splash_toggle;
    }

    public int getSplash_day_limit() {
        return splash_day_limit;
    }

    public void setSplash_day_limit(int splash_day_limit) {
        this.splash_day_limit = splash_day_limit;
    }

    public int getSplash_interval_second() {
        return splash_interval_second;
    }

    public void setSplash_interval_second(int splash_interval_second) {
        this.splash_interval_second = splash_interval_second;
    }

    public void setFree_count(int free_count) {
        this.free_count = free_count;
    }

    public NotificationConfigModel getNotification() {
        return notification;
    }

    public void setNotification(NotificationConfigModel notification) {
        this.notification = notification;
    }

    public boolean isAd_toggle() {
        return ad_toggle;
    }

    public void setAd_toggle(boolean ad_toggle) {
        this.ad_toggle = ad_toggle;
    }

    public boolean isSearch_page_toggle() {
        return search_page_toggle;
    }

    public void setSearch_page_toggle(boolean search_page_toggle) {
        this.search_page_toggle = search_page_toggle;
    }

    public long getWordly_language_timestamp() {
        return wordly_language_timestamp;
    }

    public void setWordly_language_timestamp(long wordly_language_timestamp) {
        this.wordly_language_timestamp = wordly_language_timestamp;
    }

    public int getStep_count() {
        return step_count;
    }

    public void setStep_count(int step_count) {
        this.step_count = step_count;
    }

    public int getConfig_id() {
        return config_id;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getDay_limit() {
        return day_limit;
    }

    public void setDay_limit(int day_limit) {
        this.day_limit = day_limit;
    }
}
