/*
 * Tests CmpManager through a certificate issue exchange in which the test plays the CA.
 * initCertIssue produces a general message. requestCertIssue takes the general response and
 * produces an initialization request. finishCertIssue takes the initialization response, produces
 * a confirmation and keeps the issued certificate. The test builds each reply from the message
 * before it, and checks the MAC protection on both sides with the same key derivation as mac(). A
 * SpassHandler gives CmpManager the user key pair's public key and signs with its private key. An
 * error body in place of the general response must end in ApiException with a CmpException cause.
 */
package com.zenbevex.fido.cmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenbevex.fido.api.ApiException;
import com.zenbevex.fido.spass.SpassHandler;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cmp.*;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;

/** The certificate issue exchange (GenM, GenP, IR, IP, PKIConf) against a CA of the test's making. */
public class CmpManagerTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own pair of 2048-bit RSA keys.
     */
    private final KeyPair ca = rsa(), user = rsa();
    /**
     * Used as both sender and recipient in every reply the test builds.
     */
    private final GeneralName server = new GeneralName(GeneralName.rfc822Name, "ca");

    @Test
    public void issueExchangeBuildsProtectedRequestsAndKeepsIssuedCertificate() throws Exception {
        CmpManager cmp = newManager();
        // The user name is passed with surrounding spaces; the sender key id must hold the trimmed
        // "user1" bytes.
        PKIMessage genm = PKIMessage.getInstance(cmp.initCertIssue(" user1 ", "auth"));
        assertEquals(PKIBody.TYPE_GEN_MSG, genm.getBody().getType());
        assertArrayEquals("user1".getBytes(), genm.getHeader().getSenderKID().getOctets());

        X509Certificate caCert = cert(ca, "CN=ca"), userCert = cert(user, "CN=user1");
        GenRepContent rep = new GenRepContent(new InfoTypeAndValue[] {
                new InfoTypeAndValue(CMPObjectIdentifiers.it_caProtEncCert, cmpCert(caCert)),
                new InfoTypeAndValue(CMPObjectIdentifiers.it_caProtEncCert, cmpCert(caCert)) });
        PKIHeader genpHeader = new PKIHeaderBuilder(1, server, server)
                .setFreeText(new PKIFreeText("key_size=2048$km_key_gen=N")).build();
        PKIMessage ir = PKIMessage.getInstance(cmp.requestCertIssue(
                new PKIMessage(genpHeader, new PKIBody(PKIBody.TYPE_GEN_REP, rep)).getEncoded()));
        assertEquals(PKIBody.TYPE_INIT_REQ, ir.getBody().getType());
        // Encoding a PKIMessage with only header and body gives SEQUENCE {header, body}, and the
        // request's protection must equal the MAC over those bytes.
        assertArrayEquals(mac(new PKIMessage(ir.getHeader(), ir.getBody()).getEncoded()), ir.getProtection().getBytes());
        // The handler's getVidRandom returns null, so these 20 bytes do not come from the handler.
        assertEquals(20, cmp.getVidRandom().length);

        // The recipient nonce echoes the request's sender nonce, tying this reply to that request.
        PKIHeader ipHeader = new PKIHeaderBuilder(1, server, server)
                .setSenderNonce(new DEROctetString(new byte[] { 7 }))
                .setRecipNonce(ir.getHeader().getSenderNonce()).build();
        // Request id 1, status granted, carrying the user certificate signed by the CA key.
        CertResponse resp = new CertResponse(new org.bouncycastle.asn1.ASN1Integer(1), new PKIStatusInfo(PKIStatus.granted),
                new CertifiedKeyPair(new CertOrEncCert(cmpCert(userCert))), null);
        PKIBody ipBody = new PKIBody(PKIBody.TYPE_INIT_REP, new CertRepMessage(new CMPCertificate[] { cmpCert(caCert) },
                new CertResponse[] { resp }));
        // Protection is the MAC over the DER SEQUENCE of header and body, the same bytes checked
        // for the request above.
        byte[] protection = mac(new DERSequence(new ASN1EncodableVector() {{ add(ipHeader); add(ipBody); }}).getEncoded());
        PKIMessage conf = PKIMessage.getInstance(cmp.finishCertIssue(
                new PKIMessage(ipHeader, ipBody, new DERBitString(protection)).getEncoded()));
        assertEquals(PKIBody.TYPE_CONFIRM, conf.getBody().getType());
        // X509Certificate equality compares the encoded forms, so the kept certificate must match
        // the issued one byte for byte.
        assertEquals(userCert, cmp.getCert());
    }

    @Test
    public void errorAnswerToGenMsgFailsWithCmpCause() throws Exception {
        CmpManager cmp = newManager();
        cmp.initCertIssue("user1", "auth");
        // A rejection status with free text, sent where the general response would be.
        ErrorMsgContent error = new ErrorMsgContent(new PKIStatusInfo(PKIStatus.rejection, new PKIFreeText("no such user")));
        try {
            cmp.requestCertIssue(new PKIMessage(new PKIHeader(1, server, server),
                    new PKIBody(PKIBody.TYPE_ERROR, error)).getEncoded());
            fail();
        } catch (ApiException e) {
            // The error code and the CmpException cause are both part of what callers see.
            assertEquals(0x3401, e.getErrorCode());
            assertTrue(e.getCause() instanceof CmpException);
        }
    }

    /**
     * Each call builds a new manager with a handler backed by the test's user key pair; init runs
     * after the handler is set.
     */
    private CmpManager newManager() throws ApiException {
        CmpManager cmp = new CmpManager();
        cmp.setSpassHandler(new SpassHandler() {
            public RSAPublicKeySpec generateKeyPair() {
                RSAPublicKey k = (RSAPublicKey) user.getPublic();
                return new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent());
            }

            public byte[] getVidRandom(byte[] identifier) {
                return null;
            }

            public byte[] sign(byte[] alias, byte[] data) {
                try {
                    Signature s = Signature.getInstance("SHA256withRSA");
                    s.initSign(user.getPrivate());
                    s.update(data);
                    return s.sign();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        cmp.init();
        return cmp;
    }

    /**
     * The key is SHA-1 applied twice to a fixed string. Its first 8 bytes become a DES key for
     * BouncyCastle's DESMAC64, which gives an 8-byte MAC.
     */
    private static byte[] mac(byte[] data) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        // MessageDigest resets after each digest call, so the same instance can hash its own
        // output.
        byte[] key = sha1.digest(sha1.digest("aaaaabbbbbauth".getBytes()));
        Mac mac = Mac.getInstance("DESMAC64", new BouncyCastleProvider());
        mac.init(new SecretKeySpec(key, 0, 8, "DES"));
        return mac.doFinal(data);
    }

    private static KeyPair rsa() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Issuer "CN=ca", serial 1, valid from the epoch until 86,400,000 ms (one day) from now, and
     * always signed with the CA private key, so the CA certificate signs itself.
     */
    private X509Certificate cert(KeyPair subject, String name) throws Exception {
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(new X500Name("CN=ca"),
                BigInteger.ONE, new Date(0), new Date(System.currentTimeMillis() + 86400000L), new X500Name(name),
                subject.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())));
    }

    /**
     * Re-parses the DER encoding into BouncyCastle's CMP certificate structure for use in the
     * messages.
     */
    private static CMPCertificate cmpCert(X509Certificate c) throws Exception {
        return new CMPCertificate(Certificate.getInstance(c.getEncoded()));
    }
}
