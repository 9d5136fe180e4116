/*
 * Checked exception that carries an optional message and adds no fields or behaviour of its own.
 */
package com.braranor.browser.adview.admob;

public class BusyException extends Exception {

    public BusyException() {
    }

    public BusyException(String message) {
        super(message);
    }
}
