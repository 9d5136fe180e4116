package app.resource.color;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int comm_slide_in_from_right = R.anim.comm_slide_in_from_right;
    public static final int fade_in = R.anim.fade_in;
    public static final int fade_out = R.anim.fade_out;
}
