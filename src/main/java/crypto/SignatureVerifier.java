/*
 * Verification contract: init with a certificate, feed data through update, then verify checks a
 * signature and returns a boolean.
 */
package crypto;

import exception.VerificationException;
import pki.SecureCertificate;

public abstract class SignatureVerifier {
    public abstract void init(SecureCertificate x509certificate) throws VerificationException;
    public abstract void update(byte aData[]) throws VerificationException;
    public abstract boolean verify(byte aSignature[]) throws VerificationException;
}
