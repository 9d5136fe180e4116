package adsdk.module.google.admob;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class AdmobStyleable {

    private AdmobStyleable() {
    }

    public static final int[] AdmobAdView = R.styleable.AdmobAdView;
    public static final int AdmobAdView_adUnitId = R.styleable.AdmobAdView_adUnitId;
    public static final int AdmobAdView_adUnitSize = R.styleable.AdmobAdView_adUnitSize;
}
