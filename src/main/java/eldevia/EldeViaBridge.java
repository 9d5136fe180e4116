/*
 * Exposes three calls to page JavaScript through @JavascriptInterface. These run on a WebView
 * background thread, so each method posts its work to the main thread. The Activity is held only
 * weakly, so a page call after the Activity is collected does nothing for the two calls that need
 * it. Adding a site goes out as a bus event carrying a new Website, and the other two calls start
 * an activity or open a URL.
 */
package eldevia;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.browser.core.BrowserManager;

import com.braranor.bookmark.homesetting.eldevia.EldeViaAddCustomActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.Website;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.HandlerUtils;

import java.lang.ref.WeakReference;

public class EldeViaBridge {

    public final WeakReference<Activity> activityRef;

    public EldeViaBridge(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @JavascriptInterface
    public void AddWebApplication(final String title, final String url, final String icon) {
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                Website website = new Website(
                        null,
                        title,
                        url,
                        icon,
                        0,
                        true,
                        true,
                        0,
                        0,
                        true,
                        DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId(),
                        true,
                        null);
                AppBus.getInstance().post(new BusEvent(1029, website));
            }
        });
    }

    @JavascriptInterface
    public void addCustomSite() {
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The add-custom screen opens in night mode when the browser settings say so at
                // call time.
                if (activityRef.get() != null) {
                    EldeViaAddCustomActivity.startActivity(
                            activityRef.get(),
                            BrowserManager.getInstance().getSettings().isNightMode());
                }
            }
        });
    }

    @JavascriptInterface
    public void open(final String url) {
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // After the URL is opened, the Activity hosting the page is finished, so the page
                // closes once its link is followed.
                if (activityRef.get() != null) {
                    Activity activity = activityRef.get();
                    BrowserUtils.openUrl(activity, url, false);
                    activity.finish();
                }
            }
        });
    }
}
