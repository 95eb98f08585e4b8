/*
 * Adapts the platform's Signature to SignerSpi. engineInit must come first: it checks that the key
 * is a PrivateKeyHolder, then makes and initialises a Signature for the algorithm name.
 * engineUpdate feeds data to it and engineSign returns the signature. Each JCA failure is rethrown
 * as a SigningException with a message key and the cause.
 */
package crypto.signature;

import java.security.GeneralSecurityException;
import java.security.Signature;

import app.cert.PrivateKeyHolder;
import crypto.SignerSpi;
import errors.SigningException;
import pki.SecurePrivateKey;

/**
 * Signs with the JCA private key of a PrivateKeyHolder through the platform's Signature.
 */
public class JceSignature extends SignerSpi {
    /**
     * Stays null until engineInit, so an update or sign before it throws a NullPointerException.
     */
    public Signature signer = null;
    public String algorithm;

    public JceSignature(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public void engineInit(SecurePrivateKey key) throws SigningException {
        if (!(key instanceof PrivateKeyHolder)) {
            throw new SigningException("invalid PrivateKey Object keyType: " + key.getKeyType());
        }
        try {
            // A new Signature is made on each init, so calling engineInit again starts a fresh
            // signing run with the new key.
            signer = Signature.getInstance(algorithm);
            signer.initSign(((PrivateKeyHolder) key).getPrivateKey());
        } catch (GeneralSecurityException e) {
            throw new SigningException("sg.common.invalidKey", e);
        }
    }

    @Override
    public void engineUpdate(byte[] data) throws SigningException {
        try {
            signer.update(data);
        } catch (GeneralSecurityException e) {
            throw new SigningException("sg.signer.failUpdate", e);
        }
    }

    @Override
    public byte[] engineSign() throws SigningException {
        try {
            return signer.sign();
        } catch (GeneralSecurityException e) {
            throw new SigningException("sg.signer.failSign", e);
        }
    }
}
