/*
 * Runs the pass SDK against a real PassService inside Robolectric. setUp prepares the application
 * context, the trust-zone context, the manufacturer and a permission. It registers the pass
 * service's binder under its service name, then drops any connection left by another test so that
 * the next SDK call connects again. The tests cover setting and reading pass counters through the
 * service, and PassManager initialisation with and without the pass package. They also cover
 * reading certificates and the key out of TLV provision data, and a sign call whose status answer
 * must be thrown. The last test swaps the registered binder for a dynamic proxy to control the
 * service's replies.
 */
package com.samsung.android.authfw.pass.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.trustzone.TzContext;
import com.samsung.android.authfw.trustzone.tlv.TlvCertificate;
import com.samsung.android.authfw.trustzone.tlv.TlvProvisionAssertion;
import com.samsung.android.authfw.trustzone.tlv.TlvProvisionData;
import com.samsung.android.authfw.trustzone.tlv.TlvServerKeyHandle;
import com.samsung.android.authfw.trustzone.tlv.TlvServerProvisionAssertion;
import com.samsung.android.authfw.trustzone.tlv.TlvSignature;
import com.samsung.android.authfw.trustzone.tlv.TlvVersion;
import com.samsung.android.pass.IPassService;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.PassService;
import com.samsung.android.sdk.SsdkUnsupportedException;

import java.lang.reflect.Proxy;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;

/** The pass SDK that other apps call, against the pass service that the device registers. */
@RunWith(RobolectricTestRunner.class)
public class PassTest {
    private Application app;

    @Before
    public void setUp() {
        Security.addProvider(new BouncyCastleProvider());
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        TzContext.set(app);
        ShadowBuild.setManufacturer("samsung");
        StartTest.fitFrameworkApp(app);
        shadowOf(app).grantPermissions("com.samsung.android.pass.permissions.USE_PASS_SERVICE");
        // The device's system service: the pass service's partner binder under its service name.
        PassService service = Robolectric.buildService(PassService.class).create().get();
        ShadowServiceManager.addBinderService("com.samsung.android.pass.IPassService", IPassService.class,
                IPassService.Stub.asInterface(service.onBind(new Intent("com.samsung.android.pass.IPassService"))));
        PassConnector.getInstance().binderDied(); // a pass service that another test connected to is gone
    }

    @Test
    public void passCountersSetThroughTheSdkAreReadBackFromTheService() throws Exception {
        Pass pass = Pass.getInstance(app);
        pass.initialize();
        Map<String, Integer> counts = new HashMap<>();
        // Each pass authenticator gets a distinct count, 1, 2, 3 and so on, so a mix-up between
        // authenticators would make the maps differ.
        int count = 1;
        for (String authenticator : AuthenticatorType.getPassAuthenticators()) {
            counts.put(authenticator, count++);
        }

        // setPassCounter reports success, and the map read back must equal the one sent, key for
        // key.
        assertTrue(pass.setPassCounter(counts));
        assertEquals(counts, pass.getPassCounter());
    }

    @Test
    public void managerStaysUninitialisedWhileThePassUserHasNotSignedUp() throws Exception {
        PassManager manager = new PassManager();
        // without the pass package the device has no pass framework
        SsdkUnsupportedException missing = assertThrows(SsdkUnsupportedException.class, () -> manager.initialize(app));
        // Type 1 is the exception type the manager reports while the pass package is absent.
        assertEquals(1, missing.getType());

        PackageInfo pass = new PackageInfo();
        pass.packageName = "com.samsung.android.pass";
        shadowOf(app.getPackageManager()).installPackage(pass);

        // the service reports state 8 (no pass user yet), which counts as inactive
        assertFalse(manager.initialize(app));
    }

    @Test
    public void provisionDataIsReadIntoItsCertificatesAndKey() {
        // The provision assertion nests version 1 and a two-byte key handle inside provision data,
        // plus a one-byte signature. Its encoding is what getProvisionKey must return.
        TlvProvisionAssertion key = TlvProvisionAssertion.newBuilder(
                TlvProvisionData.newBuilder(TlvVersion.newBuilder((short) 1).build(),
                        TlvServerKeyHandle.newBuilder(new byte[] {7, 7}).build()).build(),
                TlvSignature.newBuilder(new byte[] {9}).build()).build();
        // Two certificates, of one and two bytes, are wrapped with the key in a server provision
        // assertion and encoded into the byte form the SDK parses.
        byte[] provision = TlvServerProvisionAssertion.newBuilder(key).setTlvCertificates(Arrays.asList(
                TlvCertificate.newBuilder(new byte[] {1}).build(), TlvCertificate.newBuilder(new byte[] {2, 2}).build()))
                .build().encode();
        Pass pass = Pass.getInstance(app);

        List<byte[]> certificates = pass.getCeritifications(provision);
        assertEquals(2, certificates.size());
        // The SDK returns each certificate's full TLV encoding, not only its inner bytes, in the
        // order the certificates were added.
        assertArrayEquals(TlvCertificate.newBuilder(new byte[] {2, 2}).build().encode(), certificates.get(1));
        assertArrayEquals(key.encode(), pass.getProvisionKey(provision));
        // provision data without certificates gives no list
        assertNull(pass.getCeritifications(TlvServerProvisionAssertion.newBuilder(key).build().encode()));
    }

    @Test
    public void signerStatusCodeIsThrownNotReturnedAsSignature() {
        // the framework answers a sign request with the four-byte status 71 (user not the certificate's)
        ShadowServiceManager.addBinderService("com.samsung.android.pass.IPassService", IPassService.class,
                (IPassService) Proxy.newProxyInstance(IPassService.class.getClassLoader(), new Class<?>[] {IPassService.class},
                        (proxy, method, args) -> method.getName().equals("p7Sign") ? new byte[] {0, 0, 0, 71}
                                : method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? true
                                : method.getReturnType() == long.class ? 0L : null));
        // The proxy replaces the registered binder. p7Sign gets the fixed four bytes, and other
        // methods return 1, true, 0L or null by return type. binderDied makes the connector use
        // the proxy on the next call.
        PassConnector.getInstance().binderDied();

        // p7Sign must read those four bytes as a status and throw PassCertificateException with
        // UVI_MISMATCH instead of returning them as a signature.
        PassCertificateException refused = assertThrows(PassCertificateException.class,
                () -> ProcessPass.p7Sign(app, new byte[] {1, 2, 3}, null, "Fingerprint", false));
        assertEquals(PassCertificateException.UVI_MISMATCH, refused.getErrorCode());
    }
}
