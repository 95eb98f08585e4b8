/*
 * Holds one certificate parsed twice from the same DER bytes. The GPKI API's X509Certificate
 * answers the issuer, subject, serial number and public key, and a JCA CertificateFactory builds
 * the object that getX509Certificate returns. The constructor hands its input to parseCertificate,
 * which turns PEM text into DER before either parser runs, so encoded holds DER afterwards and
 * toString turns it back into PEM. A parse failure leaves the constructor as a
 * CertificateParseException that is not declared.
 */
package app.cert;

import com.gpki.gpkiapi.cert.X509Certificate;
import com.gpki.gpkiapi.crypto.PublicKey;
import com.gpki.gpkiapi.exception.GpkiApiException;

import codec.strings.Asn1Oid;

import exceptions.CertificateParseException;

import pki.SecureCertificate;

import pem.PemOutputStream;

import jce.ProviderHolder;

import encoding.Base64Util;
import encoding.PemText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class GpkiCertificate implements SecureCertificate {
    /**
     * This is the public-key algorithm OID that CertificateDecoder.detectType maps to the "GPKI"
     * type.
     */
    public static final Asn1Oid OID = new Asn1Oid("1.2.410.200004.1.21");

    public X509Certificate gpkiCert;
    public java.security.cert.X509Certificate x509Cert;
    public byte[] encoded;
    public boolean parsed;

    public GpkiCertificate(byte[] encoded) {
        gpkiCert = null;
        x509Cert = null;
        this.encoded = null;
        parsed = false;
        parseCertificate(encoded);
    }

    /**
     * Input whose first 27 bytes are not the PEM header is stored as is. Otherwise the text
     * between the BEGIN and END lines is Base64-decoded. Both parsers then read this.encoded, so
     * they see the same DER.
     */
    public final void parseCertificate(byte[] encoded) {
        try {
            if(isBinaryEncoding(encoded)) {
                //Binary Encoding Case
                this.encoded = encoded;
            } else {
                //Base64 Encoding Case
                this.encoded = Base64Util.decode(PemText.extractBetween(PemText.normalize(new String(encoded)),
                        "-----BEGIN CERTIFICATE-----", "-----END CERTIFICATE-----"));
            }
            try {
                gpkiCert = new X509Certificate(this.encoded);

                // The factory is looked up under ProviderHolder.PROVIDER_NAME. If no provider of
                // that name is registered, the NoSuchProviderException becomes a
                // CertificateParseException.
                x509Cert = (java.security.cert.X509Certificate)CertificateFactory.getInstance("X.509", ProviderHolder.PROVIDER_NAME).generateCertificate(new ByteArrayInputStream(this.encoded));
            } catch (GpkiApiException e) {
                throw new CertificateParseException("sg.certificate.failCertificateDecoding", e);
            } catch (CertificateException e) {
                throw new CertificateParseException(e);
            } catch (NoSuchProviderException e) {
                throw new CertificateParseException(e);
            }
        } catch (Throwable t) {
            // 검사 예외를 선언 없이 호출자에게 그대로 전달한다.
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes the bytes through a PemOutputStream framed by the certificate BEGIN and END lines and
     * returns the collected text. An IOException becomes an IllegalStateException carrying only
     * its message.
     */
    public String toPem(byte[] bytes) {
        final ByteArrayOutputStream derBytesOut = new ByteArrayOutputStream();
        final PemOutputStream base64Out = new PemOutputStream(derBytesOut,
                "-----BEGIN CERTIFICATE-----", "-----END CERTIFICATE-----");
        try {
            base64Out.write(bytes);
            base64Out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
        return derBytesOut.toString();
    }

    /**
     * 27 is the length of "-----BEGIN CERTIFICATE-----", so only a header at offset 0 counts.
     * Input shorter than 27 bytes makes System.arraycopy throw.
     */
    public final boolean isBinaryEncoding(byte[] encoded) {
        byte[] firstBytes = new byte[27];
        System.arraycopy( encoded, 0, firstBytes, 0, firstBytes.length );
        return ! PemText.startsWith( firstBytes, "-----BEGIN CERTIFICATE-----".getBytes() );
    }

    @Override
    public String getIssuerDn() {
        // A GpkiApiException from the GPKI parser becomes an IllegalStateException with only its
        // message, here and likewise in getSerialNumber, getPublicKey and getSubjectDn.
        try {
            return gpkiCert.getIssuerDN();
        } catch (GpkiApiException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    @Override
    public String getType() {
        return "GPKI";
    }

    @Override
    public byte[] getEncoded() {
        return encoded;
    }

    @Override
    public String getSerialNumber() {
        try {
            return gpkiCert.getSerialNumber().toString();
        } catch (GpkiApiException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public PublicKey getPublicKey() {
        try {
            return gpkiCert.getSubjectPublicKeyInfo();
        } catch (GpkiApiException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return toPem(encoded);
    }

    @Override
    public String getSubjectDn() {
        try {
            return gpkiCert.getSubjectDN();
        } catch (GpkiApiException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    @Override
    public java.security.cert.X509Certificate getX509Certificate() {
        return x509Cert;
    }

    /**
     * T is inferred as RuntimeException at the call site, so the unchecked cast lets any
     * Throwable, checked or not, be thrown unchanged. The RuntimeException return type only lets
     * callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
