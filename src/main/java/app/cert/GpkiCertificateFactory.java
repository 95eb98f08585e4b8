/*
 * Builds a GpkiCertificate from raw or PEM bytes and turns a CertificateParseException from its
 * constructor into a SigningException with the same message and cause; any other throwable passes
 * through unchanged.
 */
package app.cert;

import exceptions.CertificateParseException;
import errors.SigningException;

import pki.SecureCertificate;
import security.SecureCertificateFactory;

public class GpkiCertificateFactory implements SecureCertificateFactory {

    public GpkiCertificateFactory() {
    }

    @Override
    public SecureCertificate create(byte[] certificateData) throws SigningException {
        try {
            // 생성자가 선언 없이 던지는 예외를 잡는 catch 절이 컴파일되도록 한다.
            if (false) {
                throw (CertificateParseException) null;
            }
            return new GpkiCertificate(certificateData);
        } catch (CertificateParseException ex) {
            throw new SigningException(ex.getMessage(), ex);
        }

    }

}
