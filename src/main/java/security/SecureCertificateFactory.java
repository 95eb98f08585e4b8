package security;

import app.cert.NpkiCertificateFactory;
import errors.SigningException;
import pki.SecureCertificate;

/**
 * Makes the toolkit's certificate objects from their encoded bytes.
 */
public interface SecureCertificateFactory {

    SecureCertificate create(byte[] certificateData) throws SigningException;

    /**
     * The factory of the accredited (NPKI) certificates that the certificate authority issues.
     */
    static SecureCertificateFactory getInstance() {
        return new NpkiCertificateFactory();
    }

    default SecureCertificate decode(byte[] certificateData) throws SigningException {
        return create(certificateData);
    }
}
