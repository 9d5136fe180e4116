package ume.webkit.internal;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Internal interface to get the things used by all the delegation objects.
 */
public interface WebProviderFactory {

    /**
     * Must not return null: callers build a set from the array.
     */
    String[] getWebViewFeatures();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
