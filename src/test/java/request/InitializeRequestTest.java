/*
 * Runs CMP requests against CmpAuthority, an authority started on this machine and closed by
 * try-with-resources. Its constructor string is the code the client's "auth" must match.
 * exchange() opens one TcpTransport and first runs IssuerCertRequest to fetch the issuer
 * certificate. It gives that certificate to the request unless the test already set one, then
 * executes the request and returns the map its callback received. initialize() and updating()
 * build on exchange() to obtain a first certificate and then prepare a key update. The tests cover
 * issuance, key update, recovery, revocation and refusals, where the refusals surface as
 * PkiException text.
 */
package request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.cert.PrivateKeyHolder;
import credential.SecureKeyPair;
import kica.CmpAuthority;
import pki.SecureCertificate;
import pki.cmp.PkiException;
import pki.cmp.PkiMessageInfo;
import pki.cmp.TcpTransport;
import security.SecureCertificateFactory;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Map;

import org.bouncycastle.asn1.cmp.PKIFailureInfo;
import org.bouncycastle.asn1.cmp.PKIFreeText;
import org.bouncycastle.asn1.cmp.PKIStatus;
import org.bouncycastle.asn1.cmp.PKIStatusInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Certificates of new key pairs (first issue, key update), through the CMP requests, from the authority stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class InitializeRequestTest {
    /**
     * JUnit creates a new test instance for each method, so each test gets its own 2048-bit RSA
     * key pair.
     */
    private final KeyPair user = rsa();

    @Test
    public void issuesCertificateOfTheNewKeyAndKeepsItsRandom() throws Exception {
        try (CmpAuthority ca = new CmpAuthority("auth")) {
            PkiMessageInfo info = info();
            Map<String, Object> result = initialize(ca, info);
            SecureCertificate signCert = (SecureCertificate) result.get("signCert");
            assertArrayEquals(user.getPublic().getEncoded(), signCert.getX509Certificate().getPublicKey().getEncoded());
            signCert.getX509Certificate().verify(ca.caCertificate().getPublicKey());
            // Besides the certificate, the result map carries the authority's certificates as
            // non-empty bytes under "caPubs".
            assertTrue(((byte[]) result.get("caPubs")).length > 0);
            // After the exchange, PkiMessageInfo holds a 20-byte nonce.
            assertEquals(20, info.getNonce().length);
        }
    }

    @Test
    public void answerProtectedWithAnotherCodeIsRefused() throws Exception {
        // This authority protects its answers with "other", while the client verifies them with
        // "auth". The exchange must therefore throw before fail() is reached.
        try (CmpAuthority ca = new CmpAuthority("other")) {
            initialize(ca, info());
            fail();
        } catch (PkiException e) {
            assertTrue(e.getMessage().contains("protection verify failure"));
        }
    }

    @Test
    public void proofSignedByAnotherKeyIsRejectedWithTheAuthoritysReason() throws Exception {
        try (CmpAuthority ca = new CmpAuthority("auth")) {
            PkiMessageInfo info = info();
            // The new signing pair has a fresh public key but keeps the old private key. The
            // proof-of-possession signature then does not match the public key in the request, and
            // the authority answers badPOP.
            info.setSigningCert(new SecureKeyPair(rsa().getPublic(), info.getSigningCert().getPrivateKey()));
            initialize(ca, info);
            fail();
        } catch (PkiException e) {
            // Rejection text has the form "status: failure, free text" and ends in CRLF.
            assertEquals("rejection: badPOP, proof of possession failed\r\n", e.getMessage());
        }
    }

    @Test
    public void rejectionWithAnUnnamedFailureBitKeepsTheAuthoritysReason() {
        try {
            // checkStatus is static and throws IllegalStateException on a rejection. For
            // badRecipientNonce the message carries bit number 13 instead of a name, followed by
            // the free text.
            CmpRequest.checkStatus(new PKIStatusInfo(PKIStatus.rejection, new PKIFreeText("nonce mismatch"),
                    new PKIFailureInfo(PKIFailureInfo.badRecipientNonce)));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("rejection: failureInfo 13, nonce mismatch\r\n", e.getMessage());
        }
    }

    @Test
    public void keyUpdateSignedWithTheIssuedKeyCertifiesTheNewKey() throws Exception {
        try (CmpAuthority ca = new CmpAuthority("auth")) {
            KeyPair next = rsa();
            // updating() first obtains a certificate for the user key and then switches the
            // signing pair to next. The certificate issued by the update must carry next's public
            // key.
            PkiMessageInfo info = updating(ca, next);
            Map<String, Object> result = exchange(ca, info, new UpdateRequest(info));
            SecureCertificate signCert = (SecureCertificate) result.get("signCert");
            assertArrayEquals(next.getPublic().getEncoded(), signCert.getX509Certificate().getPublicKey().getEncoded());
        }
    }

    @Test
    public void answerSignedByAnotherAuthorityIsRefused() throws Exception {
        // Both authorities use the same code, so only the certificate differs. The answer comes
        // from ca, but it is checked against other's CA certificate.
        try (CmpAuthority ca = new CmpAuthority("auth"); CmpAuthority other = new CmpAuthority("auth")) {
            PkiMessageInfo info = updating(ca, rsa());
            UpdateRequest update = new UpdateRequest(info);
            // Because issuerCert is set here, exchange() leaves it alone and the value fetched
            // from ca is ignored.
            update.setIssuerCert(SecureCertificateFactory.getInstance().decode(other.caCertificate().getEncoded()));
            exchange(ca, info, update);
            fail();
        } catch (PkiException e) {
            assertTrue(e.getMessage().contains("protection verify failure"));
        }
    }

    @Test
    public void issuedCertificateIsRecoveredWithTheCodeAndRevokedWithItsKey() throws Exception {
        try (CmpAuthority ca = new CmpAuthority("auth")) {
            PkiMessageInfo info = info();
            // The issued certificate and the signing private key are stored in info the same way
            // updating() stores them. Recovery and revocation then rely on them.
            info.setPrivateKey((SecureCertificate) initialize(ca, info).get("signCert"));
            info.setCertChain(info.getSigningCert().getPrivateKey());
            SecureCertificate recovered = (SecureCertificate) exchange(ca, info, new RecoveryRequest(info)).get("signCert");
            assertArrayEquals(user.getPublic().getEncoded(), recovered.getX509Certificate().getPublicKey().getEncoded());
            RevocationRequest revocation = new RevocationRequest(info);
            revocation.setReason(1);
            // The revocation answer reports status 0 in the result map.
            assertEquals(0, exchange(ca, info, revocation).get("status"));
        }
    }

    /** Message info for a key update to the next key pair, after a first certificate from the authority. */
    private PkiMessageInfo updating(CmpAuthority ca, KeyPair next) throws Exception {
        PkiMessageInfo info = info();
        info.setPrivateKey((SecureCertificate) initialize(ca, info).get("signCert"));
        info.setCertChain(info.getSigningCert().getPrivateKey());
        // Only the signing pair changes, to next. The certificate and private key from the first
        // issue stay in info.
        info.setSigningCert(new SecureKeyPair(next.getPublic(), holder(next)));
        return info;
    }

    private static Map<String, Object> initialize(CmpAuthority ca, PkiMessageInfo info) throws Exception {
        InitializeRequest request = new InitializeRequest(info);
        // setFlag(false) is applied to every first-issue request the tests send.
        request.setFlag(false);
        return exchange(ca, info, request);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> exchange(CmpAuthority ca, PkiMessageInfo info, CmpRequest request) throws Exception {
        // A one-element array lets the lambda store the callback's result. The array is read only
        // after execute() returns.
        Object[] result = new Object[1];
        // The authority's address comes as "host:port".
        String[] address = ca.address().split(":");
        TcpTransport conn = new TcpTransport(address[0], Integer.parseInt(address[1]));
        conn.connect();
        try {
            IssuerCertRequest issuer = new IssuerCertRequest(info);
            issuer.setTransport(conn);
            // The issuer-certificate request runs on the same connection before the main request.
            issuer.execute();
            // issuerCert is read as a field directly. A value the test set beforehand takes
            // priority over the fetched one.
            if (request.issuerCert == null)
                request.setIssuerCert(issuer.getIssuerCert());
            request.setTransport(conn);
            request.setCallback(r -> result[0] = r);
            request.execute();
        } finally {
            conn.close();
        }
        return (Map<String, Object>) result[0];
    }

    private PkiMessageInfo info() {
        PkiMessageInfo info = new PkiMessageInfo();
        info.setSenderName("ref1");
        info.setRecipientName("auth");
        // The transaction id is left empty.
        info.setTransactionId("");
        info.setSigningCert(new SecureKeyPair(user.getPublic(), holder(user)));
        return info;
    }

    /**
     * Wraps a JCE private key for PrivateKeyHolder, with key type "JCE" and the key's own
     * encoding.
     */
    private static PrivateKeyHolder holder(KeyPair pair) {
        return new PrivateKeyHolder() {
            public PrivateKey getPrivateKey() {
                return pair.getPrivate();
            }

            public String getKeyType() {
                return "JCE";
            }

            public byte[] getEncoded() {
                return pair.getPrivate().getEncoded();
            }
        };
    }

    /**
     * The checked exceptions are wrapped so that rsa() can be used in a field initializer.
     */
    private static KeyPair rsa() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
