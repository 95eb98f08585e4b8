package zenvetia.core.javax.crypto;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;

import zenvetia.core.provider.ZenveTia;

/**
 * Signature object built on top of a <code>SignatureEngine</code>
 * implementation. It tracks whether it was initialized for signing
 * or for verification and rejects operations that do not fit that state.
 */
abstract public class SignatureBase extends SignatureEngine {

    public String algorithm;

    /**
     * Wraps a plain <tt>SignatureEngine</tt> that is not itself a
     * <tt>SignatureBase</tt> and forwards every call to it.
     */
    public static class DelegatingSignature extends SignatureBase {

        public SignatureEngine delegate;

        public DelegatingSignature(SignatureEngine delegate, 
            String algorithm) {
            // The state checks live in this wrapper. The delegate receives only the engine calls,
            // with no check of its own.
            super(algorithm);
            this.delegate = delegate;
        }

        @Override
        public void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
            delegate.engineInitSign(privateKey);
        }

        @Override
        public AlgorithmParameters engineGetParameters() {
            return delegate.engineGetParameters();
        }

        @Override
        public void engineInitSign(PrivateKey privateKey, 
            SecureRandom random) throws InvalidKeyException {
            delegate.engineInitSign(privateKey, random);
        }

        @Override
        public void engineUpdate(byte[] b, int off, int len) {
            delegate.engineUpdate(b, off, len);
        }

        @Override
        public void engineInitVerify(
            PublicKey publicKey) {
            delegate.engineInitVerify(publicKey);
        }

        @Override
        public void engineSetParameter(AlgorithmParameterSpec params)
            throws InvalidAlgorithmParameterException {
            delegate.engineSetParameter(params);
        }

        @Override
        public boolean engineVerify(byte[] sigBytes) {
            return delegate.engineVerify(sigBytes);
        }

        @Override
        public boolean verifyRange(byte[] sigBytes, int offset, int length)
            throws SignatureException {
            return delegate.verifyRange(sigBytes, offset, length);
        }

        @Override
        public byte[] engineSign() {
            return delegate.engineSign();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Only a Cloneable delegate is copied. The copy gets a fresh wrapper with the same
            // algorithm and provider, but it starts in UNINITIALIZED state because state is not
            // carried over.
            if (delegate instanceof Cloneable) {
                SignatureEngine sig =
                    (SignatureEngine)delegate.clone();
                SignatureBase that =
                    new DelegatingSignature(sig, SignatureBase.getAlgorithm(this));
                SignatureBase.setProvider(that, SignatureBase.getProvider(this));
                return that;
            } else {
                throw new CloneNotSupportedException();
            }
        }

        @Override
        public int engineSign(byte[] outbuf, int offset, int len)
        throws SignatureException {
            return delegate.engineSign(outbuf, offset, len);
        }

    }

    /**
     * Possible <i>state</i> value, signifying that
     * this signature object has not yet been initialized.
     */
    final static int UNINITIALIZED = 0;

    /**
     * Possible <i>state</i> value, signifying that
     * this signature object has been initialized for signing.
     */
    final static int SIGN = 2;

    /**
     * Possible <i>state</i> value, signifying that
     * this signature object has been initialized for verification.
     */
    final static int VERIFY = 3;

    /**
     * Returns the algorithm name of the given object.
     */
    public static String getAlgorithm(SignatureBase obj) {
        return obj.algorithm;
    }

    /**
     * Returns the provider of the given object.
     */
    public static Provider getProvider(SignatureBase obj) {
        return obj.provider;
    }

    /*
     * Sets the provider of the given object.
     */
    public static void setProvider(SignatureBase obj,
        Provider prov) {
        obj.provider = prov;
    }

    // The provider
    public Provider provider;

    //current state of this signature object
    public int state = UNINITIALIZED;

    public SignatureBase(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Returns a <code>SignatureBase</code> object that implements the 
     * specified signature algorithm, taken from the named provider.
     * The provider must be registered in the security provider list.
     * Implementations that are not a <code>SignatureBase</code> are
     * wrapped in a <code>DelegatingSignature</code>.
     *
     * @param algorithm the name of the algorithm requested.
     *
     * @param provider the name of the provider.
     *
     * @return the new <code>SignatureBase</code> object.
     *
     * @exception NoSuchProviderException if the specified provider is not
     *          registered in the security provider list.
     *
     * @exception IllegalArgumentException if the provider name is null or empty.
     *
     */
    public static SignatureBase getInstance(String algorithm,
        String provider)
        throws NoSuchProviderException {
        if (provider == null || provider.length() == 0) {
            throw new IllegalArgumentException("missing provider");
        }
        Provider prov = Security.getProvider(provider);
        // Security.getProvider returns null when no provider of that name is registered. In that
        // case the lookup is skipped and the method ends in the throw below.
        if (prov != null) {
            // element 0 is the implementation, element 1 its provider
            Object[] objs = ImplFinder.getImpl("Signature", algorithm, prov);
            Object impl = objs[0];
            // An implementation that is already a SignatureBase is returned without a wrapper.
            // Anything else must be a SignatureEngine, or the cast below throws
            // ClassCastException.
            if (impl instanceof SignatureBase) {
                SignatureBase sig = (SignatureBase) impl;
                // The provider comes from the lookup result, element 1, and not from the name the
                // caller passed.
                sig.provider = (Provider) objs[1];
                return sig;
            }
            SignatureBase sig = new DelegatingSignature((SignatureEngine) impl, algorithm);
            sig.provider = (Provider) objs[1];
            return sig;
        }
        // Status "Status_0005" is set and the exception thrown here is caught just below. The
        // finally block then runs, so the status left afterwards is always "Status_0002".
        try {
            ZenveTia.setStatus("Status_0005");
            throw new NoSuchProviderException("Provider not found. ["
                + provider + "]");
        } catch (Exception e) {
            // A new NoSuchProviderException with the same message replaces whatever the try block
            // threw, so callers see only this type.
            throw new NoSuchProviderException("Provider not found. ["
                + provider + "]");
        } finally {
            ZenveTia.setStatus("Status_0002");
        }
    }

    /**
     * Initializes this object for signing.
     */
    public final void initSign(PrivateKey privateKey) throws InvalidKeyException {
        // State changes only after the engine call returns. If engineInitSign throws, the object
        // keeps its previous state.
        engineInitSign(privateKey);
        state = SIGN;
    }

    /**
     * Initializes this object for verification.
     */
    public final void initVerify(PublicKey publicKey) {
        // Calling this on an object set up for signing switches it to verification mode. The
        // reverse happens in initSign.
        engineInitVerify(publicKey);
        state = VERIFY;
    }

    /**
     * Returns the signature bytes of all the data 
     * updated so far.
     *
     * @return the signature bytes of the signing operation's result.
     *
     * @exception SignatureException if this signature object is not
     * initialized for signing.
     */
    final public byte[] sign()
        throws SignatureException {
        // State is not reset after signing, so further updates and signs are allowed until the
        // object is initialized again.
        if (state == SIGN) {
            return engineSign();
        }
        throw new SignatureException("object not initialized for "
            + "signing");
    }

    /**
     * Updates the data to be signed or verified, using the
     * specified array of bytes.
     *
     * @param data the byte array to use for the update.
     *
     * @exception SignatureException if this signature object is not
     * initialized properly.
     */
    public final void update(byte[] data)
        throws SignatureException {
        // A null array throws NullPointerException here, before the state check.
        update(data, 0, data.length);
    }

    /**
     * Updates the data to be signed or verified, using the
     * specified array of bytes, starting at the specified offset.
     *
     * @param data   the array of bytes.
     * @param off    the offset to start from in the array of bytes.
     * @param len the number of bytes to use, starting at offset.
     *
     * @exception SignatureException if this signature object is not
     * initialized properly.
     */
    public final void update(byte[] data, int off, int len)
        throws SignatureException {
        // Offset and length reach engineUpdate unchecked. Any range check belongs to the engine.
        if (state == SIGN || state == VERIFY) {
            engineUpdate(data, off, len);
        } else {
            throw new SignatureException("object not initialized for "
                + "signature or verification");
        }
    }

    /**
     * Verifies the passed-in signature.
     *
     * @param signature the signature bytes to be verified.
     *
     * @return true if the signature was verified, false if not.
     *
     * @exception SignatureException if this signature object is not
     * initialized for verification.
     */
    final public boolean verify(byte[] signature) 
        throws SignatureException {
        // Only VERIFY state is accepted. An object that was never initialized, or was set up for
        // signing, gets a SignatureException.
        if (state == VERIFY) {
            return engineVerify(signature);
        }
        throw new SignatureException("object not initialized for "
            + "verification");
    }
}
