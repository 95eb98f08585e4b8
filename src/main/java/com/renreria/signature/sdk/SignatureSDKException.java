package com.renreria.signature.sdk;

/**
 * Signature SDK exception
 *
 */
public class SignatureSDKException extends Exception {
    /**
     * Constructor
     * @param message exception message
     */
    public SignatureSDKException(String message) {
        // Only the message is kept; no cause is attached.
        super(message);
    }
}
