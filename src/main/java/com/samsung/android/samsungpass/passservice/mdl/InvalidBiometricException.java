/*
 * Checked exception that extends CryptoLibException, so any handler for CryptoLibException also
 * catches it; it takes a message and an optional cause.
 */
package com.samsung.android.samsungpass.passservice.mdl;

public class InvalidBiometricException extends CryptoLibException {

    public InvalidBiometricException(String msg) {
        super(msg);
    }

    public InvalidBiometricException(String msg, Throwable t) {
        super(msg, t);
    }
}
