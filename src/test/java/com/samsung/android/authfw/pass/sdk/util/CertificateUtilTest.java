/*
 * Tests CertificateUtil on X.509 certificates built in memory with Bouncy Castle. The policy OID
 * is read from the certificate policies extension and classified by isKICACert. The virtual ID
 * bytes are taken out of an other-name entry in the subject alternative name. One certificate
 * carries a policy and the VID structure, and the other carries only a different policy.
 */
package com.samsung.android.authfw.pass.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificateUtilTest {

    /**
     * The bytes that getVirtualId must return, placed in an octet string inside the certificate.
     */
    private static final byte[] VIRTUAL_ID = {5, 4, 3, 2, 1};

    /** A certificate with a policy and, when withVid, the identify-data other name that holds the VID. */
    @SuppressWarnings("deprecation")
    private static X509Certificate certificate(String policy, boolean withVid) throws Exception {
        // A fresh 1024-bit RSA pair is generated for each certificate, and the certificate is
        // signed with its own private key.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        KeyPair kp = kpg.generateKeyPair();
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        gen.setSerialNumber(BigInteger.ONE);
        gen.setIssuerDN(new X500Principal("CN=Test CA"));
        gen.setSubjectDN(new X500Principal("CN=Hong"));
        // Validity runs from one minute before to one hour after creation, so the certificate is
        // current when it is read.
        gen.setNotBefore(new Date(System.currentTimeMillis() - 60000));
        gen.setNotAfter(new Date(System.currentTimeMillis() + 3600000));
        gen.setPublicKey(kp.getPublic());
        gen.setSignatureAlgorithm("SHA256withRSA");
        gen.addExtension(Extension.certificatePolicies, false,
                new DERSequence(new PolicyInformation(new ASN1ObjectIdentifier(policy))));
        if (withVid) {
            // Innermost part: an algorithm identifier followed by the VID as an octet string under
            // explicit context tag 0.
            DERSequence vid = new DERSequence(new ASN1Encodable[] {
                    new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1")),
                    new DERTaggedObject(true, 0, new DEROctetString(VIRTUAL_ID))});
            // The attribute pairs its own OID with that sequence, and the identify data pairs a
            // UTF-8 name with a sequence holding the attribute.
            DERSequence attribute = new DERSequence(new ASN1Encodable[] {
                    new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.1"), vid});
            DERSequence identifyData = new DERSequence(new ASN1Encodable[] {
                    new DERUTF8String("Hong"), new DERSequence(attribute)});
            // The other name is its type OID plus the identify data under explicit tag 0, stored
            // as the only subject alternative name.
            DERSequence otherName = new DERSequence(new ASN1Encodable[] {
                    new ASN1ObjectIdentifier("1.2.410.200004.10.1.1"), new DERTaggedObject(true, 0, identifyData)});
            gen.addExtension(Extension.subjectAlternativeName, false,
                    new GeneralNames(new GeneralName(GeneralName.otherName, otherName)));
        }
        return gen.generate(kp.getPrivate());
    }

    @Test
    public void readsPolicyAndVirtualIdFromCertificate() throws Exception {
        X509Certificate cert = certificate("1.2.410.200004.5.2.1.2", true);
        String policy = CertificateUtil.getPolicyOid(cert);
        assertEquals("1.2.410.200004.5.2.1.2", policy);
        // This policy counts as a KICA certificate, while the policy in the next test does not.
        assertTrue(CertificateUtil.isKICACert(policy));
        assertArrayEquals(VIRTUAL_ID, CertificateUtil.getVirtualId(cert));
    }

    @Test
    public void certificateWithoutIdentifyDataHasNoVid() throws Exception {
        X509Certificate cert = certificate("1.2.410.200005.1.1.1", false);
        assertFalse(CertificateUtil.isKICACert(CertificateUtil.getPolicyOid(cert)));
        // Without the subject alternative name, getVid returns null.
        assertNull(CertificateUtil.getVid(cert));
    }
}
