/*
 * Constant aliases of the R.layout ids that this package's account, purchase and login-welcome
 * screens inflate, so callers name a layout through this class rather than through R. Each field
 * holds the same int as its R.layout field, so passing either one to an inflater gives the same
 * layout.
 */
package app.account;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class LayoutIds {

    /**
     * A private constructor with no other constructor means the class is never instantiated; only
     * its static ids are used.
     */
    private LayoutIds() {
    }

    public static final int activity_my_account = R.layout.activity_my_account;
    public static final int activity_remove_ads = R.layout.activity_remove_ads;
    public static final int fragment_purchase2 = R.layout.fragment_purchase2;
    public static final int item_goods_view = R.layout.item_goods_view;
    public static final int item_login_welcome1 = R.layout.item_login_welcome1;
    public static final int item_login_welcome2 = R.layout.item_login_welcome2;
    public static final int item_login_welcome3 = R.layout.item_login_welcome3;
    public static final int item_login_welcome4 = R.layout.item_login_welcome4;
    public static final int item_login_welcome5 = R.layout.item_login_welcome5;
    public static final int layout_purchase_item = R.layout.layout_purchase_item;
    public static final int layout_thanks_dialog = R.layout.layout_thanks_dialog;
}
