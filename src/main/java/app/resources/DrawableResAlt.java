package app.resources;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class DrawableResAlt {

    private DrawableResAlt() {
    }

    public static final int ic_notification_action_change = R.mipmap.ic_notification_action_change;
}
