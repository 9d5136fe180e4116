package app.notification;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class StringRes2 {

    private StringRes2() {
    }

    public static final int ocamba_nc_media_next = R.string.ocamba_nc_media_next;
    public static final int ocamba_nc_media_previous = R.string.ocamba_nc_media_previous;
}
