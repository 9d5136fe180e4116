/*
 * Holds one subscription record's order, package, price, payment, acknowledgement and notification
 * fields through plain getters and setters, with no validation or derived values. Setters store
 * every value as given, including null strings and negative numbers. AccountInfo.validate reads
 * notification_type and expired_at from it to decide whether an account counts as valid.
 */
package com.braranor.account.model;

public class SubscriptionInfo {
    /**
     * acknowledgement_state, payment_state, purchase_type and cancel_reason are plain ints that
     * this class never checks against any set of allowed codes.
     */
    private int acknowledgement_state;
    private boolean auto_renewing;
    private int cancel_reason;
    private String country_code;
    private long create_at;
    /**
     * AccountInfo.validate compares this directly with the current time in whole seconds. A value
     * left at 0 therefore reads as expired for any current clock after the epoch.
     */
    private long expired_at;
    private String notification_message;
    /**
     * AccountInfo.validate rejects 3, 5, 10 and 13 here. Any other value, including the default 0,
     * passes that part of its check.
     */
    private int notification_type;
    private String order_id;
    private String package_name;
    private int payment_state;
    /**
     * Stored as a raw long, and nothing in this class converts or formats it.
     */
    private long price_amount_micros;
    private String price_currency_code;
    private int purchase_type;
    private String subscription_id;
    private long update_at;

    public int getAcknowledgement_state() {
        return acknowledgement_state;
    }

    public int getCancel_reason() {
        return cancel_reason;
    }

    public String getCountry_code() {
        return country_code;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getExpired_at() {
        return expired_at;
    }

    public String getNotification_message() {
        return notification_message;
    }

    public int getNotification_type() {
        return notification_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public int getPayment_state() {
        return payment_state;
    }

    public long getPrice_amount_micros() {
        return price_amount_micros;
    }

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public int getPurchase_type() {
        return purchase_type;
    }

    public String getSubscription_id() {
        return subscription_id;
    }

    public long getUpdate_at() {
        return update_at;
    }

    /**
     * Uses the is prefix for this boolean flag, while every other getter uses get.
     */
    public boolean isAuto_renewing() {
        return auto_renewing;
    }

    public void setAcknowledgement_state(int acknowledgement_state) {
        this.acknowledgement_state = acknowledgement_state;
    }

    public void setAuto_renewing(boolean auto_renewing) {
        this.auto_renewing = auto_renewing;
    }

    public void setCancel_reason(int cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }

    public void setNotification_message(String notification_message) {
        this.notification_message = notification_message;
    }

    public void setNotification_type(int notification_type) {
        this.notification_type = notification_type;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPayment_state(int payment_state) {
        this.payment_state = payment_state;
    }

    public void setPrice_amount_micros(long price_amount_micros) {
        this.price_amount_micros = price_amount_micros;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }

    public void setPurchase_type(int purchase_type) {
        this.purchase_type = purchase_type;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }
}
