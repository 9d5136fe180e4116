/*
 * Stand-in for the news recommendation SDK's click listener (outside code). Returning true lets
 * the SDK open the item itself.
 */
package com.cyratra.android.api;

public interface TaboolaOnClickListener {
    boolean onItemClick(String itemId, String placementName, String url, boolean organic);
}
