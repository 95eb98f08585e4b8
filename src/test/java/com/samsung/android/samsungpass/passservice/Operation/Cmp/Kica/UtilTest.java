/*
 * Runs Util's initialization against a local CmpAuthority reached over a TcpTransport. The device
 * pass operation is replaced by an in-process binder stub whose execute answers every request with
 * a fixed wrap response. The message info carries two RSA pairs, each wrapped in a JCE
 * PrivateKeyHolder: a signing pair and an extra key management pair. The test checks which of the
 * two public keys ends up in the certificate Util returns.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.authfw.pass.IDecryptBulkCompleteCallback;
import com.samsung.android.authfw.pass.IPassOperation;
import com.samsung.android.authfw.pass.IProvisionDeviceKeyResultCallback;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.WrapNwDataResponse;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.certificate.IssuedCertificate;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;

import app.cert.PrivateKeyHolder;
import credential.SecureKeyPair;
import kica.CmpAuthority;
import pki.cmp.PkiMessageInfo;
import pki.cmp.TcpTransport;
import security.SecureCertificateFactory;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /** The info carries a key management pair, but the initialization asks for no key management certificate. */
    @Test
    public void initializeKeepsTheSignCertificateWhenTheInfoCarriesAKeyManagementPair() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        bindWrappingDevice(app);
        // Two separate keys, so the final comparison can tell the signing key from the key
        // management key; one shared key would let the assertion pass either way.
        KeyPair user = rsa();
        KeyPair km = rsa();
        PkiMessageInfo info = new PkiMessageInfo();
        info.setSenderName("ref1");
        info.setRecipientName("auth");
        info.setTransactionId("");
        info.setSigningCert(new SecureKeyPair(user.getPublic(), holder(user)));
        info.extraCert = new SecureKeyPair(km.getPublic(), holder(km));
        CertificationToken token = CertificationToken.newBuilder("app", "1", "user", "svc", 2, "event", new byte[] {1}).build();
        // try-with-resources closes the authority whether the assertion passes or throws.
        try (CmpAuthority ca = new CmpAuthority("auth")) {
            // The authority's address is split at the colon: element 0 is the host given to
            // TcpTransport, and element 1 is parsed as the port.
            String[] address = ca.address().split(":");
            Util util = new Util(app, new TcpTransport(address[0], Integer.parseInt(address[1])), 1000, null, token);
            util.doInitialize(info);
            // Decodes the returned certificate bytes and compares the encoded public keys byte for
            // byte; a match with user rather than km shows the signing certificate was kept.
            assertArrayEquals(user.getPublic().getEncoded(), SecureCertificateFactory.getInstance().decode(util.getCertificate())
                    .getX509Certificate().getPublicKey().getEncoded());
        }
    }

    /** The device's pass service, which wraps any data as one byte. */
    private static void bindWrappingDevice(Application app) {
        // Only execute does any work; the bulk and provisioning methods return without calling
        // their callbacks.
        IPassOperation.Stub device = new IPassOperation.Stub() {
            public int getVersion() {
                return 5;
            }

            public Intent execute(Intent request) {
                // Echoes the request's operation extra, so each request is answered under the
                // operation name it asked for.
                return new Intent().putExtra("operation", request.getStringExtra("operation"))
                        .putExtra("message_response", WrapNwDataResponse.newBuilder(new byte[] {7}).build().toJson());
            }

            public void decryptBulk(List<String> data, byte[] ek, byte[] aad, IDecryptBulkCompleteCallback callback) {
            }

            public void encryptBulk(List<String> data, byte[] ek, IDecryptBulkCompleteCallback callback) {
            }

            public void provisionDeviceKey(String keyType, IProvisionDeviceKeyResultCallback callback) {
            }
        };
        IssuedCertificate.bindPassOperation(app, device);
    }

    private static PrivateKeyHolder holder(KeyPair pair) {
        // Hands out the JCE private key directly; getEncoded returns that key's standard encoding,
        // PKCS#8 for an RSA private key.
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

    private static KeyPair rsa() throws Exception {
        // Each call makes a fresh 2048-bit pair, so the two pairs in the test are always distinct.
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        return g.generateKeyPair();
    }
}
