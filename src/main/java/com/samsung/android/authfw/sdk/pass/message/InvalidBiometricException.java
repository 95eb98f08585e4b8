/*
 * A PassOperationException subtype that only forwards its message upward.
 */
package com.samsung.android.authfw.sdk.pass.message;

public class InvalidBiometricException extends PassOperationException {

    public InvalidBiometricException(String msg) {
        super(msg);
    }
}
