/*
 * Verifies signatures through the platform's Signature, with the public key of the certificate's
 * X.509 form. init must run first and makes a fresh Signature for the algorithm name; update then
 * feeds data, and verify checks the bytes against it. Each JCA failure becomes a
 * VerificationException that carries only the message text, not the cause.
 */
package crypto.signature;

import java.security.GeneralSecurityException;
import java.security.Signature;

import crypto.SignatureVerifier;
import exception.VerificationException;
import pki.SecureCertificate;

/**
 * Verifies a signature with the public key of an X.509 certificate through the platform's
 * Signature.
 */
public class NpkiSignVerifier extends SignatureVerifier {
    /**
     * Null until init, so update or verify before it throws a NullPointerException.
     */
    public Signature verifier = null;
    public String algorithm;

    public NpkiSignVerifier(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public void init(SecureCertificate certificate) throws VerificationException {
        try {
            verifier = Signature.getInstance(algorithm);
            verifier.initVerify(certificate.getX509Certificate().getPublicKey());
        } catch (GeneralSecurityException e) {
            throw new VerificationException("cannot verify with " + algorithm + ": " + e.getMessage());
        }
    }

    @Override
    public void update(byte[] data) throws VerificationException {
        try {
            verifier.update(data);
        } catch (GeneralSecurityException e) {
            throw new VerificationException(e.getMessage());
        }
    }

    @Override
    public boolean verify(byte[] signature) throws VerificationException {
        try {
            // A signature that does not match gives false; only a failure the platform raises,
            // such as a wrongly encoded signature, becomes an exception.
            return verifier.verify(signature);
        } catch (GeneralSecurityException e) {
            throw new VerificationException(e.getMessage());
        }
    }
}
