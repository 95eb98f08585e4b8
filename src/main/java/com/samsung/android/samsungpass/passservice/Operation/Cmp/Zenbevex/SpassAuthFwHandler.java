/*
 * Implements the CMP library's handler callbacks on top of a BaseTeeKeyPair. generateKeyPair
 * creates and keeps a key pair from the algorithm, nonce and verify token. sign uses either that
 * pair or a previously registered key, chosen by certificate id. generateKeyPair must run before
 * sign, which returns null otherwise, and before getRawWrappedPrivateKey, which reads the stored
 * pair. getVidRandom hands back its input unchanged. Caught failures are logged and returned as
 * null.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Zenbevex;

import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseTeeKeyPair;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseTeePrivateKey;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseTeeSigner;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.zenbevex.fido.spass.SpassException;
import com.zenbevex.fido.spass.SpassHandler;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

class SpassAuthFwHandler implements SpassHandler {
    private static final String TAG = "SpassAuthFwHandler";
    private final String mAlgorithm;
    private final byte[] mNonce;
    private final byte[] mAuthVerifyToken;
    /**
     * Assigned by generateKeyPair and replaced on each call; null until the first call.
     */
    private BaseTeeKeyPair mSamsungKeyPair;
    /**
     * When this is non-null and matches the id passed to sign, the previous key and public key are
     * used instead of the new pair.
     */
    private byte[] mPrevCertId;
    private byte[] mPrevRawPublicKey;
    private BaseTeePrivateKey mPrevRawWrappedPrivateKey;

    public SpassAuthFwHandler(String algorithm, byte[] nonce, byte[] avt) {
        mAlgorithm = algorithm;
        mNonce = nonce;
        mAuthVerifyToken = avt;
        mSamsungKeyPair = null;
        mPrevCertId = null;
        mPrevRawWrappedPrivateKey = null;
    }

    @Override
    public RSAPublicKeySpec generateKeyPair() throws SpassException, IOException {
        PSLog.v(TAG, "generateKeyPair");
        mSamsungKeyPair = new BaseTeeKeyPair();
        // If generation fails, null is returned with no public key spec.
        if (!mSamsungKeyPair.generate(mAlgorithm, mNonce, mAuthVerifyToken)) {
            PSLog.e(TAG, "keypair generate error");
            return null;
        }
        RSAPublicKeySpec publicKeySpec = null;
        try {
            // A key-spec error is only logged; publicKeySpec stays null and is returned as null.
            publicKeySpec = mSamsungKeyPair.getPublicKeySpec();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            PSLog.e(TAG, "getPublicKeySpec error. " + e.getMessage());
        }
        return publicKeySpec;
    }

    public byte[] getRawWrappedPrivateKey() {
        return mSamsungKeyPair.getRawWrappedPrivateKey();
    }

    @Override
    public byte[] getVidRandom(byte[] userEntropy) throws SpassException, IOException {
        PSLog.v(TAG, "getVidRandom");
        // Returns the caller's entropy as is, with no randomness added.
        return userEntropy;
    }

    /**
     * Must be called before sign for the previous key to be chosen. The arrays and the key are
     * kept by reference.
     */
    public void setPrevCertInfo(byte[] certId, BaseTeePrivateKey privateKey,
                                byte[] rawPublicKey) {
        mPrevCertId = certId;
        mPrevRawWrappedPrivateKey = privateKey;
        mPrevRawPublicKey = rawPublicKey;
    }

    @Override
    public byte[] sign(byte[] certId, byte[] data) throws SpassException, IOException {
        PSLog.v(TAG, "sign");
        if (mSamsungKeyPair == null) {
            PSLog.e(TAG, "generateKeyPair() should be invoked first.");
            return null;
        }

        BaseTeePrivateKey baseTeePrivateKey;
        byte[] rawPublicKey;
        // Arrays.equals compares contents, so a different array holding the same bytes still
        // selects the previous key. A null certId never matches here, because mPrevCertId is
        // non-null.
        if (mPrevCertId != null && Arrays.equals(certId, mPrevCertId)) {
            baseTeePrivateKey = mPrevRawWrappedPrivateKey;
            rawPublicKey = mPrevRawPublicKey;
        } else {
            baseTeePrivateKey = mSamsungKeyPair.getTeePrivateKey();
            rawPublicKey = mSamsungKeyPair.getRawPublicKey();
        }
        byte[] signData;
        try {
            // The signer uses the chosen public key plus this handler's nonce and token, the same
            // values that generateKeyPair used.
            BaseTeeSigner signature = new BaseTeeSigner(
                    "SHA256withRSA", rawPublicKey, mNonce, mAuthVerifyToken);
            // The signature comes from engineSign. engineDoFinal runs afterwards, also when a step
            // throws, and clears this signer's nonce and token.
            try {
                signature.engineInit(baseTeePrivateKey);
                signature.engineUpdate(data);
                signData = signature.engineSign();
            } finally {
                signature.engineDoFinal();
            }
        } catch (IllegalArgumentException | IOException
                | UnsupportedOperationException | NullPointerException e) {
            // The listed runtime exceptions and IOException from this block all end as a logged
            // null result instead of propagating.
            PSLog.e(TAG, "sign fail." + e.getMessage());
            signData = null;
        }
        return signData;
    }
}
