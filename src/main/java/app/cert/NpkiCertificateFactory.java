/*
 * Builds an NpkiCertificate from the given bytes and rethrows its declared
 * CertificateParseException as a SigningException that keeps the message and holds the original as
 * its cause.
 */
package app.cert;

import exceptions.CertificateParseException;
import errors.SigningException;

import pki.SecureCertificate;
import security.SecureCertificateFactory;

public class NpkiCertificateFactory implements SecureCertificateFactory {

    public NpkiCertificateFactory() {
    }

    @Override
    public SecureCertificate create(byte[] certificateData) throws SigningException {
        try {
            return new NpkiCertificate(certificateData);
        } catch (CertificateParseException ex) {
            throw new SigningException(ex.getMessage(), ex);
        }
    }

}
