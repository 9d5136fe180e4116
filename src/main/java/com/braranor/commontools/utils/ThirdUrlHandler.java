package com.braranor.commontools.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Hands non-web addresses (market:, mailto:, tel:, intent: ...) to the app that handles them.
 */
public class ThirdUrlHandler {
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:\\S+$");
    private static final String WTAI_MC = "wtai://wp/mc;";

    /**
     * Opens text that is a URI with a non-web scheme in the app for it. False for plain text,
     * web URLs, or when no app takes it.
     */
    public static boolean handleThirdApplication(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String s = url.trim();
        String lower = s.toLowerCase(Locale.ROOT);
        if (!SCHEME.matcher(s).matches() || lower.startsWith("http:") || lower.startsWith("https:")
                || lower.startsWith("about:") || lower.startsWith("javascript:") || lower.startsWith("file:")) {
            return false;
        }
        try {
            Intent intent = lower.startsWith("intent:")
                    ? Intent.parseUri(s, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(s));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * WTAI "make call" links (wtai://wp/mc;number) open the dialer; true when handled.
     */
    public static boolean handleWtaiUrl(Context context, String url) {
        if (url == null || !url.startsWith(WTAI_MC)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.substring(WTAI_MC.length())));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // no dialer
        }
        return true;
    }
}
