package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Receives the result of a SKU details query.
 */
public interface SkuDetailsCallback {
    /**
     * Called with the loaded SKU details, or null if the query failed.
     */
    void onSkuDetails(List<SkuDetails> skuDetails);
}
