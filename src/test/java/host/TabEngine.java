package host;

import android.app.Activity;
import android.content.Context;

import app.browser.core.BrowserManager;
import app.browser.db.BrowserDatabase;
import app.browser.settings.BrowserSettings;
import app.browser.tab.TabManager;
import com.braranor.browser.dataprovider.DataProvider;
import org.robolectric.RuntimeEnvironment;

/**
 * The tab engine of a test that runs without the browser screen. Its singletons outlive a test's application, so
 * {@link #restart()} starts the data layer, browser database, settings and BrowserManager afresh for this one;
 * {@link #attach(Activity)} binds the engine to the test's activity, as BaseBrowserActivity does.
 * Tests end with {@code BrowserManager.getInstance().release()}.
 */
public final class TabEngine {
    private TabEngine() {
    }

    public static void restart() {
        Context context = RuntimeEnvironment.getApplication();
        DataProvider.init(context);
        BrowserDatabase.instance = null;
        BrowserSettings.instance = null;
        BrowserManager.instance = null;
        BrowserManager.initInstance(context, 0);
    }

    /** Binds the restarted engine to this activity; returns its tab manager. */
    public static TabManager attach(Activity activity) {
        BrowserManager.getInstance().createWebView(activity, 0);
        return BrowserManager.getInstance().getTabManager();
    }
}
