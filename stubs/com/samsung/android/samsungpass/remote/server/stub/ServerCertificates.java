package com.samsung.android.samsungpass.remote.server.stub;

// The pass server's certificates, for PassServerStub (the server can't be had here): the root key
// whose certificate the app ships (assets/RootCACert.cer, made for this stand-in) certifies a service
// root, which certifies the server's RSA key (subject UID "SVR-P...") and the devices' keys; the
// server's key signs the client's nonces (SHA256withRSA/PSS) and opens the session keys that clients
// encrypt to its certificate. The same root is the one this machine's stand-ins serve TLS under
// (issueTls): the tests' trust store (build/host/truststore.p12) holds it, as a device holds its CAs.

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;

public final class ServerCertificates {
    private static final Provider BC = new BouncyCastleProvider();
    // the private key of assets/RootCACert.cer (EC P-256, PKCS#8)
    private static final String ROOT_KEY = "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgipEn6pTji+HMeZreOCQXenPfdbEEYX+782Aj5Ym2WFShRANCAAR1XSezsFw/brk/QpWiMsMYl3/r8En4dWTmp2N8AL619myo9Ja7lrPIIM5J6UFTGwAHIXRZ0XGK22h3ADYGM1Y8";
    private static final String ROOT_NAME = "CN=Pass server root (stand-in)";

    private final KeyPair serviceRoot;
    private final KeyPair serverKey;
    private final String serverCert;
    private final String serviceRootCert;

    public ServerCertificates() {
        try {
            PrivateKey rootKey = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(ROOT_KEY)));
            KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
            ec.initialize(256);
            serviceRoot = ec.generateKeyPair();
            KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
            rsa.initialize(2048);
            serverKey = rsa.generateKeyPair();
            serviceRootCert = certificate("CN=Pass service root", serviceRoot.getPublic(), ROOT_NAME, rootKey);
            serverCert = certificate("UID=SVR-P01:pass, CN=Pass server", serverKey.getPublic(), "CN=Pass service root", serviceRoot.getPrivate());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's certificate (DER, Base64). */
    public String serverCert() {
        return serverCert;
    }

    /** The service root's certificate (DER, Base64). */
    public String serviceRootCert() {
        return serviceRootCert;
    }

    /** A certificate (DER, Base64) of the key under the subject's name, issued by the service root. */
    public String issue(String subject, PublicKey key) {
        try {
            return certificate(subject, key, "CN=Pass service root", serviceRoot.getPrivate());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A TLS certificate for localhost, of the key, issued by the root. */
    public static java.security.cert.X509Certificate issueTls(PublicKey key) throws GeneralSecurityException {
        try {
            PrivateKey rootKey = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(ROOT_KEY)));
            long now = System.currentTimeMillis();
            return new org.bouncycastle.cert.jcajce.JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                    new X500Name(ROOT_NAME), BigInteger.valueOf(now), new Date(now - 60000), new Date(now + 86400000L), new X500Name("CN=localhost"), key)
                    .addExtension(org.bouncycastle.asn1.x509.Extension.subjectAlternativeName, false, new org.bouncycastle.asn1.x509.GeneralNames(
                            new org.bouncycastle.asn1.x509.GeneralName(org.bouncycastle.asn1.x509.GeneralName.dNSName, "localhost")))
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").build(rootKey)));
        } catch (org.bouncycastle.operator.OperatorCreationException | java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /** The server's signature of the nonce's UTF-8 bytes, Base64. */
    public String sign(String nonce) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA/PSS", BC);
            signature.initSign(serverKey.getPrivate());
            signature.update(nonce.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a client encrypted to the server's certificate (RSA OAEP, Base64 in). */
    public byte[] decrypt(String encrypted) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding", BC);
        cipher.init(Cipher.DECRYPT_MODE, serverKey.getPrivate());
        return cipher.doFinal(Base64.getDecoder().decode(encrypted));
    }

    private static String certificate(String subject, PublicKey key, String issuer, PrivateKey issuerKey) throws GeneralSecurityException {
        try {
            long now = System.currentTimeMillis();
            byte[] der = new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(now), new Date(now - 60000),
                    new Date(now + 86400000L * 365), new X500Name(subject), key)
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").build(issuerKey)).getEncoded();
            return Base64.getEncoder().encodeToString(der);
        } catch (org.bouncycastle.operator.OperatorCreationException | java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
    }
}
