package app.res.drawable;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class AdIdRes {

    private AdIdRes() {
    }

    public static final int adContainer = R.id.adContainer;
    public static final int contextContainer = R.id.contextContainer;
    public static final int imgClose = R.id.imgClose;
    public static final int imgPreview = R.id.imgPreview;
    public static final int tvDesc = R.id.tvDesc;
    public static final int tvFrom = R.id.tvFrom;
    public static final int tvGo = R.id.tvGo;
    public static final int tvSponsored = R.id.tvSponsored;
    public static final int viewPager = R.id.viewPager;
}
