/*
 * Fallback factory used when no support library provider can be reached: it advertises no features
 * and offers no converter.
 */
package ume.webkit.internal;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * 一个对象处理WebView provider不兼容情景
 */
public class IncompatibleApkWebViewProviderFactory implements WebProviderFactory {
    @Override
    public String[] getWebViewFeatures() {
        return new String[0];
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return null;
    }
}
