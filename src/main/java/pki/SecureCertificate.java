package pki;

import java.security.cert.X509Certificate;

/**
 * A certificate of one of the supported kinds (NPKI, GPKI, ...), as the signers and ciphers
 * select their implementation by its type.
 */
public interface SecureCertificate {

    String getType();

    byte[] getEncoded();

    String getIssuerDn();

    String getSubjectDn();

    String getSerialNumber();

    X509Certificate getX509Certificate();
}
