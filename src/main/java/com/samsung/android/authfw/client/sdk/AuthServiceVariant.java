/*
 * Sets a fingerprint challenge on the shared PassOperation instance and turns a refused challenge
 * into an IllegalStateException.
 */
package com.samsung.android.authfw.client.sdk;

import android.content.Context;

import com.samsung.android.authfw.sdk.pass.PassOperation;

class AuthServiceVariant {
    public AuthServiceVariant() {
    }

    public static boolean tryInvokeAuthServiceSetChallenge(Context context, byte[] challenge) throws IllegalStateException {
        PassOperation operation = PassOperation.getInstance();
        // Only true gets past the check, so a caller receives either true or an exception.
        boolean ret = operation.setFingerprintChallenge(challenge);
        if (!ret)
            throw new IllegalStateException("setChallenge failed");
        return ret;
    }
}
