/*
 * Stand-in for the news SDK's config query helper (outside code): the query parameters sent with
 * config requests.
 */
package com.cyratra.android.monitor;

import android.content.Context;
import android.os.Build;

import com.cyratra.android.plus.common.TBDeviceInfoUtil;

import java.util.HashMap;
import java.util.Map;

import sdk.plus.events.EventsStore;

public class ConfigHelper {

    public static Map<String, String> getConfigQueryParameters(EventsStore store, Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("app_version", TBDeviceInfoUtil.b(context));
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("device_model", TBDeviceInfoUtil.d());
        return params;
    }

    public static Map<String, String> getConfigQueryParameters(EventsStore store, Context context, String advertisingId) {
        Map<String, String> params = getConfigQueryParameters(store, context);
        params.put("ad_id", advertisingId);
        return params;
    }
}
