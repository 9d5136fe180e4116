/*
 * Implements the lifecycle library's GeneratedAdapter to route process lifecycle events to a
 * GoogleAppOpenAd: only ON_START is forwarded, to onStart, and the onAny pass returns at once.
 */
package com.braranor.browser.adview.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class GoogleAppOpenAd_LifecycleAdapter implements GeneratedAdapter {

    public final GoogleAppOpenAd ad;

    public GoogleAppOpenAd_LifecycleAdapter(GoogleAppOpenAd ad) {
        this.ad = ad;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is supplied, approveCall decides whether onStart may run, so a
            // repeated call within the same dispatch can be refused.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                ad.onStart();
            }
            return;
        }
    }
}
