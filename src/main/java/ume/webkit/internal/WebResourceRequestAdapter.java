/*
 * Forwards the redirect query straight to the wrapped boundary object, which stays the same for
 * the adapter's whole lifetime.
 */
package ume.webkit.internal;

import org.chromium.support_lib_boundary.WebResourceRequestBoundaryInterface;

/**
 * 包装WebResourceRequestBoundaryInterface，用于查询请求是否为重定向。
 */
public class WebResourceRequestAdapter {
    // The wrapped boundary interface object.
    private final WebResourceRequestBoundaryInterface mBoundaryInterface;

    public WebResourceRequestAdapter(WebResourceRequestBoundaryInterface boundaryInterface) {
        mBoundaryInterface = boundaryInterface;
    }

    public boolean isRedirect() {
        return mBoundaryInterface.isRedirect();
    }
}
