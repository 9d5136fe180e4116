package app.res.drawable;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class AdLayoutRes {

    private AdLayoutRes() {
    }

    public static final int activity_taboola_ads = R.layout.activity_taboola_ads;
    public static final int ad_google_advanced_native_medium = R.layout.ad_google_advanced_native_medium;
    public static final int ad_google_advanced_native_small = R.layout.ad_google_advanced_native_small;
    public static final int ad_taboola_native_template = R.layout.ad_taboola_native_template;
}
