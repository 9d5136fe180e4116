package app.resources2;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class FlowLayoutRes {

    private FlowLayoutRes() {
    }

    public static final int account_loading_alert = R.layout.account_loading_alert;
    public static final int flow_item = R.layout.flow_item;
    public static final int frag_night_view = R.layout.frag_night_view;
    public static final int layout_flow_view = R.layout.layout_flow_view;
}
