package app.popmenu;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int layout_horizontal_popmenu = R.layout.layout_horizontal_popmenu;
    public static final int layout_popmenu = R.layout.layout_popmenu;
    public static final int popmenu_item = R.layout.popmenu_item;
}
