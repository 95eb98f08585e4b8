/*
 * Checked exception that extends CryptoLibException, so any handler for CryptoLibException also
 * catches it; it takes a message and an optional cause.
 */
package com.samsung.android.samsungpass.passservice.mdl;

public class BiometricTokenExpiredException extends CryptoLibException {

    public BiometricTokenExpiredException(String msg) {
        super(msg);
    }

    public BiometricTokenExpiredException(String msg, Throwable t) {
        super(msg, t);
    }
}
