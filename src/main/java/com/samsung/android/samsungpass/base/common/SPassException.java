/*
 * Checked exception for this app, with the four standard Exception constructors.
 */
package com.samsung.android.samsungpass.base.common;

public final class SPassException extends Exception {
    public SPassException() {
    }

    public SPassException(String message) {
        super(message);
    }

    public SPassException(String message, Throwable cause) {
        super(message, cause);
    }

    public SPassException(Throwable cause) {
        super(cause);
    }
}
