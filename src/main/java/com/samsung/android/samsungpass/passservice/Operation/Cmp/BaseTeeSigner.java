/*
 * Collects the inputs for one TEE-backed signature and hands them to PassOperation.signResponse. A
 * caller creates the signer with an algorithm, and usually the public key, nonce and auth-verify
 * token. It then calls engineInit with the wrapped private key, engineUpdate with the data, and
 * any of the policy, pre-hash and multi-match setters, and finally engineSign. engineDoFinal
 * clears the per-request inputs afterwards. engineSign returns an empty array when an input is
 * missing. Otherwise it returns whatever sign produced: the signature, or a 4-byte big-endian
 * status code when signing failed.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import com.samsung.android.authfw.pass.common.PolicyScheme;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.AccessDeniedException;
import com.samsung.android.authfw.sdk.pass.message.InvalidBiometricException;
import com.samsung.android.authfw.sdk.pass.message.SignResponse;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class BaseTeeSigner
{
    private static final String TAG;
    
    /**
     * The flags and per-request byte arrays sit in AtomicReferences, so a value written by a
     * setter on one thread is seen by the synchronized engineSign on another. mAlgorithm,
     * mKeyPolicy, mPlainData and mWrappedPrivateKey are plain fields.
     */
    private final AtomicReference mAllowMultiMatch = new AtomicReference(false);
    private final AtomicReference mAuthVerifyToken = new AtomicReference();
    private final AtomicReference mNeedPreHash = new AtomicReference(false);
    private final AtomicReference mNonce = new AtomicReference();
    private final AtomicReference mRawPublicKey = new AtomicReference();
    private String mAlgorithm;
    /**
     * The default policy is whatever an empty PolicyScheme builder yields; ContinuousSign replaces
     * it with the continuous key type through setKeyPolicy.
     */
    private int mKeyPolicy = PolicyScheme.newBuilder().build().getPolicy();
    private byte[] mPlainData = null;
    private BaseTeePrivateKey mWrappedPrivateKey = null;
    
    static {
        TAG = BaseTeeSigner.class.getSimpleName();
    }
    
    public BaseTeeSigner(final String algorithm) {
        PSLog.v(BaseTeeSigner.TAG, "BaseTeeSigner(String algorithm)");
        // Dashes are removed, so a name such as "SHA-256withRSA" becomes "SHA256withRSA"; a null
        // algorithm throws NullPointerException here.
        this.mAlgorithm = algorithm.replaceAll("-", "");
    }
    
    public BaseTeeSigner(final String algorithm, final byte[] rawPublicKey, final byte[] nonce, final byte[] authVerifyToken) {
        PSLog.v(BaseTeeSigner.TAG, "BaseTeeSigner(String algorithm, byte[] rawPublicKey, byte[] nonce, byte[] authVerifyToken)");
        this.mAlgorithm = algorithm.replaceAll("-", "");
        this.mRawPublicKey.set(rawPublicKey);
        this.mNonce.set(nonce);
        this.mAuthVerifyToken.set(authVerifyToken);
    }
    
    private byte[] checkStatusErrorCode(final int status) {
        PSLog.e(BaseTeeSigner.TAG, "process failed : " + status);
        int errorCode = 255;
        switch (status) {
            case 4: {
                errorCode = 71;
                break;
            }
            case 5: {
                errorCode = 72;
                break;
            }
        }
        return ByteBuffer.allocate(4).putInt(errorCode).array();
    }
    
    /**
     * Returns the signature, or on failure a 4-byte big-endian code: 71 for
     * InvalidBiometricException and 72 for AccessDeniedException. It returns 255 for a blank
     * algorithm, a null response, an empty signature or any other exception. For example, 71 comes
     * back as {0, 0, 0, 71}.
     */
    private byte[] sign(final String algorithm, byte[] answerHash, final byte[] wrappedPrivateKey, final byte[] publicKey, final byte[] nonce, final byte[] authVerifyToken) {
        PSLog.i(BaseTeeSigner.TAG, "sign");
        try {
            if (algorithm == null || algorithm.length() == 0) {
                PSLog.e(BaseTeeSigner.TAG, "algorithm is invalid");
                return ByteBuffer.allocate(4).putInt(255).array();
            }
            String resultAlgorithm = algorithm;
            // With pre-hash on, the data is replaced by its SHA-256 digest and the algorithm by
            // "SHA256PHwithRSA", whatever algorithm was configured. If SHA-256 is unavailable, the
            // original data and algorithm are passed on unchanged.
            if ((boolean)this.mNeedPreHash.get()) {
                PSLog.d(BaseTeeSigner.TAG, "mNeedPreHash is true");
                try {
                    final MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update(answerHash);
                    answerHash = digest.digest();
                    resultAlgorithm = "SHA256PHwithRSA";
                }
                catch (NoSuchAlgorithmException ex) {
                    PSLog.e(BaseTeeSigner.TAG, "NoSuchAlgorithmException : " + ex.getMessage());
                }
            }
            // The policy and the multi-match flag are read at call time, so setKeyPolicy and
            // setAllowMultiMatch must be called before engineSign to take effect.
            final SignResponse signResponse = PassOperation.getInstance().signResponse(resultAlgorithm, answerHash, wrappedPrivateKey, publicKey, nonce, authVerifyToken, this.mKeyPolicy, (boolean)this.mAllowMultiMatch.get());
            if (signResponse == null) {
                PSLog.e(BaseTeeSigner.TAG, "response is null");
                return ByteBuffer.allocate(4).putInt(255).array();
            }
            final byte[] signature = signResponse.getSignature();
            if (signature == null || signature.length == 0) {
                PSLog.e(BaseTeeSigner.TAG, "resultAlgorithm failed");
                return ByteBuffer.allocate(4).putInt(255).array();
            }
            return signature;
        }
        catch (InvalidBiometricException e) {
            PSLog.e(BaseTeeSigner.TAG, "sign failed (InvalidBiometricException) : " + e.getMessage());
            return ByteBuffer.allocate(4).putInt(71).array();
        }
        catch (AccessDeniedException e) {
            PSLog.e(BaseTeeSigner.TAG, "sign failed (AccessDeniedException) : " + e.getMessage());
            return ByteBuffer.allocate(4).putInt(72).array();
        }
        catch (Exception ex) {
            PSLog.e(BaseTeeSigner.TAG, "sign failed : " + ex.getMessage());
            return ByteBuffer.allocate(4).putInt(255).array();
        }
    }
    
    /**
     * Clears the plain data and this signer's public key, nonce and token. The wrapped key, policy
     * and flags are kept.
     */
    public void engineDoFinal() {
        this.mPlainData = null;
        this.mRawPublicKey.set(null);
        this.mNonce.set(null);
        this.mAuthVerifyToken.set(null);
    }
    
    /**
     * Keeps the key object itself; its wrapped bytes are read only when engineSign runs.
     */
    public void engineInit(final BaseTeePrivateKey mWrappedPrivateKey) throws IllegalArgumentException {
        PSLog.v(BaseTeeSigner.TAG, "engineInit(SGPrivateKey privateKey)");
        if (mWrappedPrivateKey == null) {
            throw new IllegalArgumentException("Illegal privateKey is null");
        }
        this.mWrappedPrivateKey = mWrappedPrivateKey;
    }
    
    @NonNull
    public synchronized byte[] engineSign() {
        PSLog.v(BaseTeeSigner.TAG, "engineSign");
        if (this.mAlgorithm == null || this.mAlgorithm.length() == 0) {
            PSLog.e(BaseTeeSigner.TAG, "algoruthm error");
            return new byte[0];
        }
        if (this.mPlainData == null || this.mPlainData.length == 0) {
            PSLog.e(BaseTeeSigner.TAG, "plainData error");
            return new byte[0];
        }
        if (this.mWrappedPrivateKey == null) {
            PSLog.e(BaseTeeSigner.TAG, "wrappedPrivateKey error");
            return new byte[0];
        }
        if (this.mRawPublicKey.get() == null || ((byte[])this.mRawPublicKey.get()).length == 0) {
            PSLog.e(BaseTeeSigner.TAG, "publicKey is null");
            return new byte[0];
        }
        if (this.mNonce.get() == null || ((byte[])this.mNonce.get()).length == 0) {
            PSLog.e(BaseTeeSigner.TAG, "nonce is null");
            return new byte[0];
        }
        if (this.mAuthVerifyToken.get() == null || ((byte[])this.mAuthVerifyToken.get()).length == 0) {
            PSLog.e(BaseTeeSigner.TAG, "mAuthVerifyToken is null");
            return new byte[0];
        }
        PSLog.i(BaseTeeSigner.TAG, "es");
        PSLog.v(BaseTeeSigner.TAG, "algorithm:" + this.mAlgorithm);
        return this.sign(this.mAlgorithm, this.mPlainData, this.mWrappedPrivateKey.getWrappedPrivateKey(), (byte[])this.mRawPublicKey.get(), (byte[])this.mNonce.get(), (byte[])this.mAuthVerifyToken.get());
    }
    
    /**
     * Replaces any earlier data rather than appending to it, and stores the caller's array without
     * copying, so later changes to that array reach the signature. An empty array is accepted here
     * but makes engineSign fail.
     */
    public void engineUpdate(final byte[] mPlainData) throws IOException {
        if (mPlainData == null) {
            throw new IOException("input is null");
        }
        this.mPlainData = mPlainData;
        PSLog.v(BaseTeeSigner.TAG, "engineUpdate(byte[] data)");
    }
    
    public void engineUpdate(final byte[] data, final int offset, final int length) throws IOException {
        PSLog.v(BaseTeeSigner.TAG, "engineUpdate(byte[] data, int offset, int length)");
        try {
            // Copies length bytes starting at offset; for a 10-byte array, offset 2 and length 5
            // give bytes 2 through 6. A null array, a negative or out-of-range offset, or a
            // negative length becomes an IOException. A range running past the end is padded with
            // zero bytes rather than rejected.
            this.mPlainData = Arrays.copyOfRange(data, offset, offset + length);
        }
        catch (IllegalArgumentException | NullPointerException | ArrayIndexOutOfBoundsException ex) {
            throw new IOException(ex);
        }
    }
    
    public void setAllowMultiMatch(final boolean allowMultiMatch) {
        this.mAllowMultiMatch.set(allowMultiMatch);
    }
    
    public void setKeyPolicy(final int mKeyPolicy) {
        this.mKeyPolicy = mKeyPolicy;
    }
    
    public void setNeedPreHash(final boolean needPreHash) {
        this.mNeedPreHash.set(needPreHash);
    }
    
    /**
     * Overwrites the key set by the constructor; engineDoFinal clears it again.
     */
    public void setPublicKey(final byte[] publicKey) {
        this.mRawPublicKey.set(publicKey);
    }
}
