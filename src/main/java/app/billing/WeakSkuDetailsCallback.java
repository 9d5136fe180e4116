/*
 * Forwards SKU detail results to a listener held only through a weak reference, so a pending query
 * does not keep it alive; once it is collected, or if null was given, results are dropped.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.lang.ref.WeakReference;
import java.util.List;

public class WeakSkuDetailsCallback implements SkuDetailsCallback {
    public WeakReference<SkuDetailsCallback> listenerRef = null;

    public WeakSkuDetailsCallback(SkuDetailsCallback listener) {
        if (listener != null) {
            listenerRef = new WeakReference<>(listener);
        }
    }

    @Override
    public void onSkuDetails(List<SkuDetails> skuDetails) {
        if (listenerRef == null || listenerRef.get() == null) {
            return;
        }

        listenerRef.get().onSkuDetails(skuDetails);
    }
}
