/*
 * Wraps one certificate that Bouncy Castle's X509CertParser parses into a JCA X509Certificate,
 * which answers the issuer, subject, serial number and public key. The constructor reads the first
 * certificate from the input and keeps that certificate's own encoding in encoded, which toString
 * turns into PEM text.
 */
package app.cert;

import org.bouncycastle.jce.provider.X509CertParser;

import exceptions.CertificateParseException;

import org.bouncycastle.x509.util.StreamParsingException;

import pki.SecureCertificate;

import pem.PemOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class NpkiCertificate implements SecureCertificate {

    public X509Certificate cert;
    public byte[] encoded;
    public boolean parsed;

    /**
     * Construct a certificate instance from a certificate data.
     * 
     * @param encoded the input data 
     * @throws CertificateParseException if <code>encoded</code> does not represent 
     * 	a valid X509 Certificate.
     */
    public NpkiCertificate(byte[] encoded) throws CertificateParseException {
        cert = null;
        this.encoded = null;
        parsed = false;
        X509CertParser kicaParser = new X509CertParser();
        ByteArrayInputStream certStream = new ByteArrayInputStream(encoded);
        // engineInit must run before engineRead, which takes the next certificate from the stream;
        // only the first one is read here.
        kicaParser.engineInit(certStream);
        try {
            cert = (X509Certificate)kicaParser.engineRead();
            // encoded takes the parsed certificate's getEncoded() result rather than the input
            // array, so it holds that certificate's encoding even if the input carried more data.
            this.encoded = cert.getEncoded();
        } catch (StreamParsingException ex) {
            throw new CertificateParseException("sg.certificate.failCertificateDecoding", ex);
        } catch (CertificateEncodingException e) {
            throw new CertificateParseException("sg.certificate.failCertificateDecoding", e);
        }
    }



    /**
     * Uses the same PEM framing as GpkiCertificate.toPem: the bytes go through a PemOutputStream
     * between the BEGIN and END lines, and an IOException becomes an IllegalStateException with
     * only its message.
     */
    public final String toPem(byte[] bytes) {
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

    @Override
    public String getIssuerDn() {
        // getName() gives the Principal's string form of the DN.
        return cert.getIssuerDN().getName();
    }

    @Override
    public String getType() {
        return "NPKI";
    }

    @Override
    public byte[] getEncoded() {
        return encoded;
    }

    @Override
    public String getSerialNumber() {
        return cert.getSerialNumber().toString();
    }

    public PublicKey getPublicKey() {
        return cert.getPublicKey();
    }

    @Override
    public String toString() {
        return toPem(encoded);
    }

    @Override
    public String getSubjectDn() {
        return cert.getSubjectDN().getName();
    }

    @Override
    public X509Certificate getX509Certificate() {
        return cert;
    }

}
