/*
 * Builds a plain-text send intent and shows it in the system chooser, started in a new task so
 * that any context can launch it.
 */
package com.braranor.commontools.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a page through the system chooser.
 */
public class ShareUtils {

    public static void sharePage(Context context, String title, String url, String chooserTitle) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        // With a title the text is the title, a newline, then the URL: title "News" and url "u"
        // give "News\nu". Without a title the text is the URL alone.
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + "\n" + url);
        Intent chooser = Intent.createChooser(send, chooserTitle);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            // no app to share with
        }
    }
}
