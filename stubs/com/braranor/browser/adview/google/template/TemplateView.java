/*
 * Stand-in for the Google native-ad template views (sample code of the ad SDK, not a library):
 * an empty frame, since the ad stand-in never delivers a native ad.
 */
package com.braranor.browser.adview.google.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ads.theme.AdStyle;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(AdStyle style) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
