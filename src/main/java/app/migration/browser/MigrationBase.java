/*
 * Holds what the migration classes share: the Context, the bookmark manager that receives imported
 * rows, and the privacy space provider whose current id chooses where those rows go. It also holds
 * the browser database, which is initialised with the Context when an instance is built.
 */
package app.migration.browser;

import android.content.Context;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.privacyspace.IPrivacySpaceProvider;

import app.bookmark.db.BookmarkManager;
import app.browser.db.BrowserDatabase;

public class MigrationBase {
    public BookmarkManager bookmarkManager;
    public BrowserDatabase sessionStore;
    public IPrivacySpaceProvider privacySpaceProvider;
    public Context context;

    public MigrationBase(Context context) {
        this.context = context;
        bookmarkManager = BookmarkManager.getInstance(this.context);
        sessionStore = BrowserDatabase.getInstance();
        privacySpaceProvider = DataProvider.getInstance().getPrivacySpaceProvider();
        sessionStore.init(this.context);
    }
}
