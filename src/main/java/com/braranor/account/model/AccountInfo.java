/*
 * Holds an account's profile fields, login counters, four ProductSyncInfo records and a list of
 * SubscriptionInfo, all set and read through plain accessors. Two methods derive answers:
 * isFirstLogin from the login count, and validate from the first subscription and the current
 * clock. No setter checks or copies its input, so every value is stored exactly as passed.
 */
package com.braranor.account.model;

import java.util.List;

public class AccountInfo {
    private String avatar;
    private ProductSyncInfo bookmark_sync_at;
    private long create_at;
    private String email;
    private ProductSyncInfo last_sync_at;
    private long login_at;
    private int login_count;
    private String name;
    private String provider;
    /**
     * May be null or empty, and validate treats both as not valid. Only the element at index 0
     * ever affects its answer.
     */
    private List<SubscriptionInfo> subscriptions;
    private ProductSyncInfo text_sync_at;
    private ProductSyncInfo word_sync_at;

    public String getAvatar() {
        return avatar;
    }

    public ProductSyncInfo getBookmark_sync_at() {
        return bookmark_sync_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public String getEmail() {
        return email;
    }

    public ProductSyncInfo getLast_sync_at() {
        return last_sync_at;
    }

    public long getLogin_at() {
        return login_at;
    }

    public int getLogin_count() {
        return login_count;
    }

    public String getName() {
        return name;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change what validate
     * sees.
     */
    public List<SubscriptionInfo> getSubscriptions() {
        return subscriptions;
    }

    public ProductSyncInfo getText_sync_at() {
        return text_sync_at;
    }

    public ProductSyncInfo getWord_sync_at() {
        return word_sync_at;
    }

    /**
     * Counts of 0 and 1 give true and 2 or more give false, so a count that was never set also
     * reads as a first login.
     */
    public boolean isFirstLogin() {
        return login_count < 2;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBookmark_sync_at(ProductSyncInfo bookmark_sync_at) {
        this.bookmark_sync_at = bookmark_sync_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLast_sync_at(ProductSyncInfo last_sync_at) {
        this.last_sync_at = last_sync_at;
    }

    public void setLogin_at(long login_at) {
        this.login_at = login_at;
    }

    public void setLogin_count(int login_count) {
        this.login_count = login_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSubscriptions(List<SubscriptionInfo> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setText_sync_at(ProductSyncInfo text_sync_at) {
        this.text_sync_at = text_sync_at;
    }

    public void setWord_sync_at(ProductSyncInfo word_sync_at) {
        this.word_sync_at = word_sync_at;
    }

    // Valid when the first subscription's notification type is not 3, 5, 10 or 13
    // and it has not yet expired (expired_at is in seconds).
    public boolean validate() {
        boolean ret = false;
        if (subscriptions != null && !subscriptions.isEmpty()) {
            SubscriptionInfo info = subscriptions.get(0);
            // Any of the four listed types fails at once, whatever the expiry. A subscription with
            // any other type still needs the time check to pass.
            if (info.getNotification_type() != 3
                    && info.getNotification_type() != 5
                    && info.getNotification_type() != 13
                    && info.getNotification_type() != 10
                    && System.currentTimeMillis() / 1000 <= info.getExpired_at()) {
                ret = true;
            }
        }
        return ret;
    }
}
