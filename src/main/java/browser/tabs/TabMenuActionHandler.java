package browser.tabs;

import app.browser.toolbar.PreferenceHelper;
import app.tab.EmptyTabObserver;
import app.tab.Tab;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.mini.BrowserActivity;
import com.wordly.translate.browser.R;

/**
 * A tab observer that runs the action for actionType when performAction fires, then unregisters
 * itself.
 */
public class TabMenuActionHandler extends EmptyTabObserver {

    /**
     * -1 matches no case, so the action does nothing until a type is given.
     */
    public int actionType = -1;
    public BrowserActivity activity;


    public TabMenuActionHandler(int type, BrowserActivity acivity) {
        this.actionType = type;
        this.activity = acivity;
    }

    @Override
    public void performAction(Tab tab, boolean finished) {

        switch (actionType) {

            case 2:
                if (activity != null) {
                    // A true result from setFlag ends the call here, skipping the bookmark click
                    // and the observer removal below.
                    if (PreferenceHelper.setFlag(activity, tab.getUrl(),
                            DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId())) {
                        return;
                    }
                    activity.findViewById(R.id.btn_bookmark).performClick();
                }
                break;

            case 3:
                DeferredRunnable deferredRunnable = new DeferredRunnable(tab, 6);
                deferredRunnable.run();
                break;
        }
        // Removing the observer keeps the action to a single run.
        tab.removeObserver(this);
    }

    public class DeferredRunnable implements Runnable {
        public int repeatCount = 1;
        public Tab tab = null;

        public DeferredRunnable(Tab tab, int repatCount) {
            this.tab = tab;
            this.repeatCount = repatCount;
        }

        @Override
        public void run() {
        }
    }
}
