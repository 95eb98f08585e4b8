/*
 * Checked base exception for the crypto layer, carrying a message and optionally a wrapped cause.
 */
package com.samsung.android.samsungpass.passservice.mdl;

public class CryptoLibException extends Exception {

    public CryptoLibException(String msg) {
        super(msg);
    }

    public CryptoLibException(String msg, Throwable t) {
        super(msg, t);
    }
}
