package com.braranor.account.model;

import com.android.billingclient.api.Purchase;

/**
 * One Play purchase as BillingManager sends it to the account server (confirmGooglePay), with the
 * server's snake_case field names.
 */
public class PurchaseInfo {
    private String order_id;
    private String package_name;
    private String product_id;
    private String purchase_token;
    private long purchase_time;
    private boolean auto_renewing;

    public PurchaseInfo(Purchase purchase) {
        order_id = purchase.getOrderId();
        package_name = purchase.getPackageName();
        product_id = purchase.getSkus().isEmpty() ? null : purchase.getSkus().get(0);
        purchase_token = purchase.getPurchaseToken();
        purchase_time = purchase.getPurchaseTime();
        auto_renewing = purchase.isAutoRenewing();
    }
}
