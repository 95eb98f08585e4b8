/*
 * Holds wrapped private key bytes, such as those BaseTeeKeyPair.getTeePrivateKey passes in, and
 * returns the same array reference; this class never decodes them.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class BaseTeePrivateKey {

    private static final String TAG = BaseTeePrivateKey.class.getSimpleName();

    protected byte[] mWrappedPrivateKey;

    public BaseTeePrivateKey(byte[] wrappedPrivateKey) {
        PSLog.v(TAG, "TEEPrivateKey");

        mWrappedPrivateKey = wrappedPrivateKey;
    }

    public byte[] getWrappedPrivateKey() {
        return mWrappedPrivateKey;
    }
}
