/*
 * Presents wrapped private key bytes as a SecurePrivateKey. Every encoding getter returns the
 * wrapped bytes held by the base class. The password, random and plain-key accessors return false
 * or null, or throw.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica;

import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseTeePrivateKey;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import pki.SecurePrivateKey;

import java.security.PrivateKey;

public class TeePrivateKey extends BaseTeePrivateKey implements SecurePrivateKey {
    private static final String TAG = TeePrivateKey.class.getSimpleName();
    /**
     * Set by the constructor and read by getUseType; every construction in these flows passes 0.
     */
    private int mUseType = 0;


    public TeePrivateKey(int useType, byte[] encoded) {
        super(encoded);
        mUseType = useType;
    }

    @Override
    public byte[] getEncoded() {
        return mWrappedPrivateKey;
    }

    public boolean getIsEncPassword() {
        PSLog.w(TAG, "getIsEncPassword() not supported method");
        return false;
    }

    /**
     * No plain PrivateKey exists for this key, so callers must work with the wrapped bytes from
     * getEncoded.
     */
    public PrivateKey getPrivateKey() {
        throw new IllegalStateException("Does not support");
    }

    public byte[] getRandom() {
        PSLog.w(TAG, "getRandom() not supported method");
        return null;
    }

    @Override
    public String getKeyType() {
        return "SS_TEE";
    }

    public String getPassword() {
        PSLog.w(TAG, "getPassword() not supported method");
        return null;
    }

    /**
     * Both PBES2 variants ignore the password and the algorithm and return the same bytes as
     * getEncoded.
     */
    public byte[] getEncodedPBES2(String password) {
        return mWrappedPrivateKey;
    }

    public byte[] getEncodedPBES2(String password, String algo) {
        return mWrappedPrivateKey;
    }

    public int getUseType() {
        return mUseType;
    }
}
