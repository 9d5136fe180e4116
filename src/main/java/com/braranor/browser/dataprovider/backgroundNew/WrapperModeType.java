/*
 * Int constants for the two background modes: images from a local folder or images listed by the
 * server.
 */
package com.braranor.browser.dataprovider.backgroundNew;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WrapperModeType {
    int WRAPPER_MODE_LOCAL = 0;
    int WRAPPER_MODE_SERVER = 1;
}
