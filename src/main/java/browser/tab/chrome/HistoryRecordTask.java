package browser.tab.chrome;

import android.content.Context;

import app.browser.db.BrowserDatabase;

/**
 * Records one visit of a page in the history of a privacy space.
 */
public class HistoryRecordTask implements Runnable {
    public final Context context;
    public final String title;
    public final String url;
    public final String privacyId;

    public HistoryRecordTask(Context context, String title, String url, String privacyId) {
        this.context = context;
        this.title = title;
        this.url = url;
        this.privacyId = privacyId;
    }

    @Override
    public void run() {
        BrowserDatabase.getInstance().recordVisit(title, url, privacyId);
    }
}
