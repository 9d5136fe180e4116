/*
 * Checked exception with an optional message and no extra state.
 */
package com.braranor.browser.adview.ads;

public class BusyException extends Exception {
    public BusyException() {
        super();
    }

    public BusyException(String message) {
        super(message);
    }
}
