/*
 * Wraps the boundary factory obtained from the WebView glue code behind WebProviderFactory, so
 * WebViewCompat can treat it like the fallback factory. A failed feature lookup gives an empty
 * list, and the converter is given its boundary interface.
 */
package ume.webkit.internal;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * WebProviderFactory的实现，用于调用一个WebViewProviderFactoryBoundaryInterface的实现
 */
public class WebViewProviderFactoryAdapter implements WebProviderFactory {

    private WebViewProviderFactoryBoundaryInterface mImpl;

    public WebViewProviderFactoryAdapter(WebViewProviderFactoryBoundaryInterface impl) {
        mImpl = impl;
    }

    @Override
    public String[] getWebViewFeatures() {
        // Any exception from the provider becomes an empty array, which callers read as no
        // features supported.
        try {
            return mImpl.getSupportedFeatures();
        } catch (Exception e) {
            return new String[0];
        }
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        // The converter arrives as a reflection handler and is cast to its boundary interface;
        // exceptions here are not caught and reach the caller.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebkitToCompatConverterBoundaryInterface.class,
                mImpl.getWebkitToCompatConverter());
    }
}
