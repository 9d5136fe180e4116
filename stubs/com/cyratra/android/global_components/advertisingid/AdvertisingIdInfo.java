/*
 * Stand-in for the news SDK's advertising-id source (outside code; the id comes from Google Play
 * services, which this build does not have). There is no advertising id: it is always "".
 */
package com.cyratra.android.global_components.advertisingid;

import android.content.Context;

public class AdvertisingIdInfo {

    public interface AdvertisingIdCallback {
        void onIdRetrieved(String advertisingId);

        void onIdUnavailable();
    }

    public String getAdvertisingId() {
        return "";
    }

    public void fetchAdvertisingId(Context context, AdvertisingIdCallback callback) {
        callback.onIdUnavailable();
    }
}
