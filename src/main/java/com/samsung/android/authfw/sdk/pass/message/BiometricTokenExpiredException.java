/*
 * A PassOperationException subtype that adds only its own type and passes the message up.
 */
package com.samsung.android.authfw.sdk.pass.message;

public class BiometricTokenExpiredException extends PassOperationException {
    public BiometricTokenExpiredException(String message) {
        super(message);
    }
}
