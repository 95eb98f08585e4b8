/*
 * Turns certificate bytes into an X509Certificate. isDerEncoded is called first to choose how the
 * bytes are fed to the X.509 CertificateFactory: PEM input is read through a PemInputStream, and
 * any other input is read directly. Decoding failures are turned into unchecked exceptions.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import bytes.ByteArrays;
import exceptions.CertificateDecodingException;
import exceptions.WrappedException;
import pem.PemInputStream;
import providers.ProviderHolder;

public abstract class CertificateDecoder {
    /**
     * Only the first 27 bytes are compared, which is the exact length of the PEM header text. Any
     * input that does not start with that header is treated as DER. Input shorter than 27 bytes
     * makes arraycopy throw an index exception.
     */
    public static boolean isDerEncoded(byte[] encoded) {
        byte[] certStart = new byte[27];
        System.arraycopy(encoded, 0, certStart, 0, 27);
        byte[] dummy = "-----BEGIN CERTIFICATE-----".getBytes();
        boolean equals = ByteArrays.equals(certStart, dummy);
        return !equals;
    }

    public static X509Certificate decodeCertificate(byte[] encoded) {
        InputStream pemInputStream;
        if (isDerEncoded(encoded))
            pemInputStream = new ByteArrayInputStream(encoded);
        else {
            // The PEM begin and end markers are passed to the stream so that the factory receives
            // the certificate between them.
            pemInputStream = new PemInputStream(new ByteArrayInputStream(encoded),
                    "-----BEGIN CERTIFICATE-----", "-----END CERTIFICATE-----");
        }
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509", ProviderHolder.provider);
            return (X509Certificate) cf.generateCertificate(pemInputStream);
        } catch (CertificateException e) {
            throw new CertificateDecodingException("sg.certificate.failCertificateDecoding", e);
        } catch (Exception e2) {
            throw new WrappedException(e2);
        }
    }
}
