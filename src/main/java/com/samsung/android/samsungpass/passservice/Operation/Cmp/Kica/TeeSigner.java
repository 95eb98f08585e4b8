/*
 * Adapts BaseTeeSigner to SignerSpi. All signing state lives in static AtomicReferences, so every
 * TeeSigner in the process shares one base signer and one set of old and new keys. The
 * three-argument constructor installs a fresh base signer and setKeys records the key pairs.
 * engineInit picks the matching public key and initialises the base signer, and engineUpdate and
 * engineSign delegate to it. engineDoFinal, or engineReset, finishes the base signer and clears
 * all five references.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica;

import crypto.SignerSpi;

import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseTeePrivateKey;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseTeeSigner;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import errors.SigningException;

import pki.SecureCertificate;
import pki.SecurePrivateKey;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

import java.util.concurrent.atomic.AtomicReference;

public class TeeSigner extends SignerSpi {
    private static final String TAG = TeeSigner.class.getSimpleName();

    /**
     * Shared by all instances. The three-argument constructor replaces it and engineDoFinal clears
     * it.
     */
    private static final AtomicReference mBaseTeeSigner = new AtomicReference();
    /**
     * Filled by setKeys; engineInit uses these to match a private key with its public key.
     */
    private static final AtomicReference mOldPublicKey = new AtomicReference();
    private static final AtomicReference mOldPrivateKey = new AtomicReference();
    private static final AtomicReference mNewPublicKey = new AtomicReference();
    private static final AtomicReference mNewPrivateKey = new AtomicReference();


    /**
     * Stored by the two-argument engineInit, and only after the key initialisation has succeeded.
     */
    private SecureCertificate mCertificate;

    /**
     * Creates a base signer only when none is stored. An instance built this way therefore joins a
     * signer that an operation has already set up, and algorithm matters only when no signer
     * exists.
     */
    public TeeSigner(String algorithm) {
        PSLog.v(TAG, "TeeSigner(String algorithm)");
        if (mBaseTeeSigner.get() == null) {
            mBaseTeeSigner.set(new BaseTeeSigner(algorithm));
            PSLog.d(TAG, "new base tee signer");
        }
    }

    /**
     * Replaces the shared base signer unconditionally with a SHA256withRSA one built from these
     * keys and tokens.
     */
    public TeeSigner(byte[] publicKey, byte[] serverNonce, byte[] authVerifyToken) {
        PSLog.v(TAG, "TeeSigner(byte[] rawPublicKey, byte[] nonce, byte[] authVerifyToken)");
        mBaseTeeSigner.set(new BaseTeeSigner("SHA256withRSA", publicKey, serverNonce, authVerifyToken));
    }

    /**
     * A plain PrivateKey is refused with an unchecked IllegalStateException instead of a
     * SigningException.
     */
    public void engineInit(PrivateKey privateKey) throws SigningException {
        PSLog.v(TAG, "engineInit(PrivateKey privateKey)");
        throw new IllegalStateException("not supported!");
    }

    @Override
    public void engineUpdate(byte[] message) throws SigningException {
        PSLog.v(TAG, "engineUpdate(byte[] data)");
        try {
            ((BaseTeeSigner) mBaseTeeSigner.get()).engineUpdate(message);
        } catch (IOException e) {
            throw new SigningException(e.getMessage());
        }
    }

    public void engineUpdate(byte[] message, int offset, int length) throws SigningException {
        PSLog.v(TAG, "engineUpdate(byte[] data, int offset, int length)");
        try {
            ((BaseTeeSigner) mBaseTeeSigner.get()).engineUpdate(message, offset, length);
        } catch (IOException e) {
            throw new SigningException(e.getMessage());
        }
    }

    @Override
    public void engineInit(SecurePrivateKey securePrivateKey) throws SigningException {
        PSLog.v(TAG, "engineInit(SGPrivateKey privateKey)");
        // Pick the public key that belongs to the given wrapped private key
        if (Arrays.equals(securePrivateKey.getEncoded(), (byte[]) mOldPrivateKey.get()))
            ((BaseTeeSigner) mBaseTeeSigner.get()).setPublicKey((byte[]) mOldPublicKey.get());
        else if (Arrays.equals(securePrivateKey.getEncoded(), (byte[]) mNewPrivateKey.get()))
            ((BaseTeeSigner) mBaseTeeSigner.get()).setPublicKey((byte[]) mNewPublicKey.get());

        ((BaseTeeSigner) mBaseTeeSigner.get()).engineInit(new BaseTeePrivateKey(securePrivateKey.getEncoded()));
    }

    public void engineInit(SecurePrivateKey securePrivateKey, SecureCertificate secureCertificate) throws SigningException {
        PSLog.v(TAG, "engineInit(SGPrivateKey privateKey, SGCertificate cert)");
        engineInit(securePrivateKey);
        mCertificate = secureCertificate;
    }

    /**
     * Finishes the base signer, then clears every shared reference. Another signing run must build
     * a signer with the three-argument constructor first.
     */
    public void engineDoFinal() {
        PSLog.v(TAG, "void engineDoFinal()");
        ((BaseTeeSigner) mBaseTeeSigner.get()).engineDoFinal();
        mBaseTeeSigner.set(null);
        mOldPublicKey.set(null);
        mOldPrivateKey.set(null);
        mNewPublicKey.set(null);
        mNewPrivateKey.set(null);
    }

    /**
     * Identical to engineDoFinal; the operations call it on every return path once a signer
     * exists.
     */
    public void engineReset() {
        PSLog.v(TAG, "engineReset");
        engineDoFinal();
    }

    @Override
    public byte[] engineSign() throws SigningException {
        PSLog.v(TAG, "engineSing()");
        return ((BaseTeeSigner) mBaseTeeSigner.get()).engineSign();
    }

    /**
     * The keys are stored statically, so they remain visible to all instances until engineDoFinal
     * clears them.
     */
    public void setKeys(byte[] oldPublicKey, byte[] oldPrivateKey, byte[] newPublicKey, byte[] newPrivateKey) {
        mOldPublicKey.set(oldPublicKey);
        mOldPrivateKey.set(oldPrivateKey);
        mNewPublicKey.set(newPublicKey);
        mNewPrivateKey.set(newPrivateKey);
    }
}
