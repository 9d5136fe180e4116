/*
 * Reacts once to a tab event according to the action type given at construction, then detaches
 * from the tab. Type 2 either records the page address through PreferenceHelper or, when that
 * returns false, clicks the activity's bookmark button. Type 3 starts a DeferredRunnable that asks
 * the page for a video address and passes it to the download flow, retrying on the main thread.
 */
package browser.tabs;

import app.browser.toolbar.PreferenceHelper;
import app.browser.core.BrowserManager;
import app.resource.DownloadStarter;
import app.tab.EmptyTabObserver;
import app.tab.Tab;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.mini.BrowserActivity;
import com.braranor.commontools.utils.HandlerUtils;
import com.wordly.translate.browser.R;

public class TabMenuActionHandler extends EmptyTabObserver {

    public int actionType = -1;
    private static final String FIND_VIDEO_JS = "(function(){var v=document.querySelector('video');"
            + "if(!v)return '';var s=v.currentSrc||v.src;if(!s){var e=v.querySelector('source');s=e?e.src:'';}return s||'';})()";
    public BrowserActivity activity;


    public TabMenuActionHandler(int type, BrowserActivity acivity) {
        this.actionType = type;
        this.activity = acivity;
    }

    @Override
    public void performAction(Tab tab, boolean finished) {

        // Every path, including unmatched types and the default -1, ends by removing the observer,
        // so it handles one event.
        switch (actionType) {

            case 2:
                if (activity != null) {
                    // A true result from setFlag removes the observer and ends the call here,
                    // skipping the bookmark click below.
                    if (PreferenceHelper.setFlag(activity, tab.getUrl(),
                            DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId())) {
                        tab.removeObserver(this);
                        return;
                    }
                    activity.findViewById(R.id.btn_bookmark).performClick();
                }
                break;

            case 3:
                // The runnable outlives this observer; a count of 6 allows at most six page
                // queries.
                DeferredRunnable deferredRunnable = new DeferredRunnable(tab, 6);
                deferredRunnable.run();
                break;
        }
        tab.removeObserver(this);
    }

    /**
     * Share-to-video-download: looks for the page's first video and hands its address to the
     * download flow; pages that add the player late are asked again each second, repeatCount
     * times in all.
     */
    public class DeferredRunnable implements Runnable {
        public int repeatCount = 1;
        public Tab tab = null;

        public DeferredRunnable(Tab tab, int repatCount) {
            this.tab = tab;
            this.repeatCount = repatCount;
        }

        @Override
        public void run() {
            // Post-decrement lets a count of 6 pass six times, 6 down to 1, and stop on the
            // seventh call.
            if (tab == null || tab.isClosed() || activity == null || repeatCount-- <= 0) {
                return;
            }
            tab.evaluateJavascript(FIND_VIDEO_JS, false, value -> {
                String url = value == null ? "" : value.replace("\"", "").trim();
                if (url.startsWith("http")) {
                    DownloadStarter.downloadWithPermissionCheck(activity, url,
                            BrowserManager.getInstance().getSettings().getDefaultUserAgent(), null, "video/*", 0, null, tab.getUrl());
                } else {
                    // Inside the lambda this is the runnable itself, so the same instance is
                    // reposted with its shrinking count; a found address ends the retries.
                    HandlerUtils.postOnMainThreadDelay(this, 1000L);
                }
            });
        }
    }
}
