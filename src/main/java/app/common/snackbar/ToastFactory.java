package app.common.snackbar;

import android.content.Context;

/**
 * Makes the toasts with an optional action button (a snackbar at the bottom of the screen).
 */
public class ToastFactory {

    /**
     * duration is in milliseconds, 0 for the short default; type is 0 for a plain message and 2
     * for one that gets an action button through setAction.
     */
    public static ActionToast make(Context context, String text, int duration, int type) {
        return new ActionToast(context, text, duration);
    }
}
