/*
 * Stand-in for the news SDK's monitor hook (outside code; the vendor's monitor is a separate
 * debugging app that can point the SDK at other config files). Here the monitor is the system
 * property "sdkplus.config": a folder (path or file:/http URL) holding the config file
 * config.json and the localisation file localization.json. When it is set the SDK reads its
 * configs from there; when not, from the config server's URLs.
 */
package com.cyratra.android.monitor;

import android.content.Context;

import androidx.core.util.Pair;

import java.io.File;

import app.plus.bridge.SdkPlusPublisherInfo;
import sdk.plus.internal.util.Logger;

public class MonitorHelper {
    public static final String PROPERTY = "sdkplus.config";

    private static String folderUrl() {
        String folder = System.getProperty(PROPERTY);
        if (folder == null || folder.isEmpty()) {
            return null;
        }
        if (!folder.contains(":/")) {
            folder = new File(folder).toURI().toString();
        }
        return folder.endsWith("/") ? folder : folder + "/";
    }

    public boolean shouldInitFromMonitor(Context context) {
        return folderUrl() != null;
    }

    public Pair<String, String> getInitParamsFromMonitor(SdkPlusPublisherInfo publisherInfo) {
        return new Pair<>(publisherInfo.getPublisherName(), publisherInfo.getConfigId());
    }

    /** The monitor is in use when the config folder is set. */
    public boolean isSdkMonitorEnabled() {
        return folderUrl() != null;
    }

    public boolean shouldOverrideConfigUrls() {
        return folderUrl() != null;
    }

    /** The config file's and the localisation file's URLs, or null. */
    public Pair<String, String> getConfigUrlsFromMonitor() {
        String folder = folderUrl();
        return folder == null ? null : new Pair<>(folder + "config.json", folder + "localization.json");
    }

    /** A config answer given without a request: none, the config file is read through its URL. */
    public String getOverrideConfigResponse() {
        return null;
    }

    public void sendNetworkCall(long time, String url) {
        Logger.debug("MonitorHelper", time + " " + url);
    }
}
