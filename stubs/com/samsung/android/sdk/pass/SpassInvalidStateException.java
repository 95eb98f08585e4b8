// Stand-in for the phone maker's fingerprint SDK (not served by any registry): the error of a request
// made in a state that the SDK refuses. This host's SpassFingerprint never throws it.
package com.samsung.android.sdk.pass;

public class SpassInvalidStateException extends IllegalStateException {
    private final int mType;

    public SpassInvalidStateException(String message, int type) {
        super(message);
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
