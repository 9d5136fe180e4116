package app.resource;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Layouts {

    private Layouts() {
    }

    public static final int download_animation_layout = R.layout.download_animation_layout;
}
