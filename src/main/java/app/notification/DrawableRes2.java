package app.notification;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class DrawableRes2 {

    private DrawableRes2() {
    }

    public static final int ic_notification_small = R.drawable.ic_notification_small;
    public static final int ocamba_multimessage_arrow_next = R.drawable.ocamba_multimessage_arrow_next;
    public static final int ocamba_multimessage_arrow_previous = R.drawable.ocamba_multimessage_arrow_previous;
    public static final int ocamba_multimessage_indicator = R.drawable.ocamba_multimessage_indicator;
    public static final int placeholder = R.drawable.placeholder;
}
