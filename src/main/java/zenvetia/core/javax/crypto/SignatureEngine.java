/*
 * Declares, without bodies, what a signature implementation of this provider must offer: setup for
 * signing with or without a SecureRandom, setup for verifying, feeding data, producing a signature
 * into a new or the caller's array, checking a whole or partial signature, and setting or reading
 * parameters.
 */
package zenvetia.core.javax.crypto;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;

/** Signature service interface of this provider, as SignatureBase drives it. */
public abstract class SignatureEngine implements Cloneable {

    public abstract void engineInitSign(PrivateKey privateKey) throws InvalidKeyException;

    public abstract void engineInitSign(PrivateKey privateKey, SecureRandom random) throws InvalidKeyException;

    public abstract void engineInitVerify(PublicKey publicKey);

    public abstract void engineUpdate(byte[] b, int off, int len);

    public abstract byte[] engineSign();

    public abstract int engineSign(byte[] outbuf, int offset, int len) throws SignatureException;

    public abstract boolean engineVerify(byte[] sigBytes);

    public abstract boolean verifyRange(byte[] sigBytes, int offset, int length) throws SignatureException;

    public abstract void engineSetParameter(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException;

    public abstract AlgorithmParameters engineGetParameters();

    /**
     * The public override widens Object.clone's access; since the class implements Cloneable,
     * super.clone returns a field-by-field copy instead of throwing, so any mutable object a
     * subclass holds is shared by the copy unless that subclass overrides this.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
