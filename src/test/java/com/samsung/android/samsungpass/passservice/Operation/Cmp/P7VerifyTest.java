/*
 * Builds CMS SignedData with Bouncy Castle around a fixed UTF-8 payload and checks what P7Verify
 * returns. When the signature matches the embedded certificate, it returns the encapsulated
 * content and that certificate; when another key signed, it returns null content. Each run makes
 * fresh EC keys and a self-signed certificate.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class P7VerifyTest {
    /**
     * The payload that every signed message encapsulates and that the verified result is compared
     * against.
     */
    private static final byte[] CONTENT = "transfer 100".getBytes(StandardCharsets.UTF_8);

    @Test
    public void signedContentComesBackOnlyWhenTheSignatureHolds() throws Exception {
        // Both pairs use the provider's default EC parameters; only signer's public key ever goes
        // into a certificate.
        KeyPair signer = KeyPairGenerator.getInstance("EC").generateKeyPair();
        KeyPair other = KeyPairGenerator.getInstance("EC").generateKeyPair();
        X509Certificate cert = certificate(signer);

        P7Verify verify = new P7Verify(signedData(signer, cert), null);
        assertArrayEquals(CONTENT, verify.getPlainData());
        // X509Certificate equality compares the encoded forms, so this checks that the certificate
        // carried in the message is the one returned.
        assertEquals(cert, verify.getX509Certificate());
        // signed with another key than the certificate in the message names
        assertNull(new P7Verify(signedData(other, cert), null).getPlainData());
    }

    /**
     * Self-signed: subject and issuer are the same name, and the pair's own private key signs with
     * SHA256withECDSA.
     */
    private static X509Certificate certificate(KeyPair keyPair) throws Exception {
        X500Name name = new X500Name("CN=p7 test");
        ContentSigner self = new JcaContentSignerBuilder("SHA256withECDSA").build(keyPair.getPrivate());
        // Valid from the epoch until 86 400 000 ms (24 hours) after now, so the certificate is
        // current whenever the test runs.
        X509CertificateHolder holder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(0),
                new Date(System.currentTimeMillis() + 86_400_000L), name, keyPair.getPublic()).build(self);
        return new JcaX509CertificateConverter().getCertificate(holder);
    }

    /**
     * The signer info names cert but signs with keyPair's private key, so passing a pair that does
     * not belong to cert gives a signature that fails against cert's public key.
     */
    private static byte[] signedData(KeyPair keyPair, X509Certificate cert) throws Exception {
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .build(new JcaContentSignerBuilder("SHA256withECDSA").build(keyPair.getPrivate()), cert));
        generator.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
        // true encapsulates CONTENT inside the SignedData, which is how P7Verify can return the
        // plain data without it being passed separately.
        return generator.generate(new CMSProcessableByteArray(CONTENT), true).getEncoded();
    }
}
