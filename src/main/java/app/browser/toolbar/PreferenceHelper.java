package app.browser.toolbar;

import android.content.Context;

import app.bookmark.db.BookmarkManager;

/**
 * The share-to-bookmark flow (ShareReceiverActivity, fromShare 2) asks whether the shared page
 * is already flagged as a bookmark of the privacy space before it opens the bookmark dialog.
 */
public class PreferenceHelper {

    /**
     * True when the URL already is a bookmark of that privacy space: there is nothing to add.
     */
    public static boolean setFlag(Context context, String url, String privacySpaceId) {
        return BookmarkManager.getInstance(context).hasUrl(url, privacySpaceId);
    }
}
