/*
 * Opens the PC verification screen from its deep link against a local stub of the pass server and
 * checks that the screen stores the PC's certificate. The whole device is built first: an
 * installed authentication framework, an enrolled fingerprint, a biometric device with fingerprint
 * enabled, the stub server at the app's default URL and a stored signed-in account. The server
 * then signs a PC in for that account and certifies a fresh key for it, and the link names that PC
 * by its server id. The server replies on its own thread, so the test alternates sleeping and
 * idling the main looper until the certificate lands in key storage.
 */
package com.samsung.android.samsungpass.pcpass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;
import com.samsung.android.samsungpass.passservice.device.stub.PassOperationStub;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.samsung.android.samsungpass.ui.BiometricDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class PcVerifyActivityTest {
    private PassServerStub server;

    @After
    public void tearDown() {
        // Stops the stub server and clears the framework mock so that neither leaks into the next
        // test.
        server.stop();
        FrameworkHelper.setMock(null);
    }

    /** The PC's deep link: the screen takes the PC's certificate from the server once it checks against its issuer. */
    @Test
    public void thePcsCertificateComesFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo framework = new PackageInfo();
        framework.packageName = "com.samsung.android.authfw";
        framework.versionName = "4.6.00.0";
        framework.setLongVersionCode(400600000);
        shadowOf(app.getPackageManager()).installPackage(framework);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setDefaultFingerprints(1);
        BiometricDevice device = BiometricDevice.fit();
        // Only fingerprint is enabled, and every pass counter starts at zero.
        device.enabled.add("Fingerprint");
        device.setPassCounter(ImmutableMap.of("Fingerprint", 0, "Iris", 0, "PIN", 0));
        // The stub listens at the URL the app uses by default, so the screen's requests reach it
        // without any change to configuration.
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        // The account's userId, "user", is the same id the PC is signed in under below.
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        // the account's PC, signed in with its key certified
        long pc = server.accountKeys().signInOtherDevice("user", "pdid-pc", "PC", "Office PC", 10);
        // The certificate is issued for a key made here, so its exact text is known and can be
        // compared with what the screen stores.
        String certificate = server.accountKeys().issueCertificate(pc, PassOperationStub.newKey().getPublic());

        // deviceId carries the server's id for the PC, and time is the current clock.
        Uri link = Uri.parse("samsungpass://pc/verify?eventId=se1&deviceId=" + pc + "&time=" + System.currentTimeMillis() + "&reqId=aXY");
        Robolectric.buildActivity(PcVerifyActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        // Up to 100 rounds of 50 ms, about five seconds, and each round idles the main looper so
        // that replies posted there get handled.
        for (int i = 0; i < 100 && !certificate.equals(KeyStorage.get("cert")); i++) { // the server answers on its own thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Checked again after the loop so that a timeout shows up as a failed equality with both
        // values.
        assertEquals(certificate, KeyStorage.get("cert"));
    }
}
