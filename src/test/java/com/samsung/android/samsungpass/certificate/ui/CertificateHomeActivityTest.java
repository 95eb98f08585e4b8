/*
 * Exercises the certificate home screen in three states: no certificate, where it closes; a stored
 * certificate, whose name and serial the card shows; and a certificate issued during the test
 * through the welcome, issuing and home screens. The issuing flow first wires a framework app, a
 * FIDO client, an enrolled fingerprint, a phone number and the server's provider and terms, since
 * the screens use them as they run. Views that appear only after asynchronous work are reached
 * through the private await helper, which returns the first non-null lookup. Each test tears down
 * its activities and stops its server in finally blocks.
 */
package com.samsung.android.samsungpass.certificate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ScreenLabels;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.passservice.device.stub.FidoClientStub;
import com.samsung.android.samsungpass.passservice.device.stub.PassOperationStub;
import com.samsung.android.samsungpass.remote.server.stub.DigitalIdServer;
import com.samsung.android.samsungpass.ui.BiometricDevice;
import com.samsung.android.samsungpass.certificate.IssuedCertificate;
import com.samsung.android.samsungpass.databinding.ActivityCertificateHomeBlurBinding;
import com.samsung.android.samsungpass.databinding.ViewCertificationCardBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kica.CmpAuthority;
import kica.IdentityCheckPage;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, qualifiers = "w411dp-h891dp")
public class CertificateHomeActivityTest {

    /** Without an issued certificate the certificate's home screen plays its closing animation and closes. */
    @Test
    public void closesWithoutACertificate() throws Exception {
        ActivityController<CertificateHomeActivity> controller = Robolectric.buildActivity(CertificateHomeActivity.class);
        CertificateHomeActivity activity = controller.setup().get();
        // At most 50 rounds, each sleeping 100 ms so background threads can progress and then
        // running 100 ms of main looper time so posted callbacks such as animation steps execute:
        // about 5 seconds in all before the assertion decides.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(activity.isFinishing());
        // Driving the controller through pause, stop and destroy ends the activity's lifecycle
        // before the next test runs.
        controller.pause().stop().destroy();
    }

    /** The card shows the certificate of the device's store (its name before the dash, its serial) once the server knows its digital ID. */
    @Test
    public void showsTheStoredCertificate() throws Exception {
        IssuedCertificate issued = new IssuedCertificate(RuntimeEnvironment.getApplication());
        ActivityController<CertificateHomeActivity> controller = Robolectric.buildActivity(CertificateHomeActivity.class);
        try {
            CertificateHomeActivity activity = controller.setup().get();
            // The data binding is taken from the first child of the content view, and its
            // certificateHomeCard field is the card's own binding, whose text views are read
            // below.
            ViewCertificationCardBinding card = DataBindingUtil.<ActivityCertificateHomeBlurBinding>getBinding(
                    ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).certificateHomeCard;
            TextView name = card.certificateHomeName;
            TextView serial = card.certificateHomeSerial;
            // The name is filled in only after the fixture's server has answered, so it is polled
            // instead of read once.
            assertTrue(IssuedCertificate.await(() -> "Hong".contentEquals(name.getText())));
            assertEquals("1000", serial.getText().toString());
            assertFalse(activity.isFinishing());
            ScreenLabels.assertLabelled(activity.getWindow().getDecorView());
        } finally {
            // Tear-down runs before the server stops, so the activity is destroyed before its
            // server disappears.
            controller.pause().stop().destroy();
            issued.server.stop();
        }
    }

    /**
     * From the welcome screen (terms agreed, fingerprint enrolled) through the authority's identity check and a
     * fingerprint authentication: the authority issues a certificate of the device's new key to the confirmed
     * person, the device's store keeps it, the server registers its digital ID, and the home screen shows it.
     */
    @Test
    public void showsTheCertificateIssuedFromTheWelcomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's fingerprint sensor, with a fingerprint enrolled
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setDefaultFingerprints(1);
        FidoClientStub fido = new FidoClientStub();
        // The returned device operation object is kept because its cmpKeyPairs later supplies the
        // key that the issued certificate must carry.
        PassOperationStub device = IssuedCertificate.fitFrameworkApp(app, fido);
        // The fixture is kept as phone: its server answers the screens, and its store is read at
        // the end for the issued certificate.
        IssuedCertificate phone = new IssuedCertificate(app, null);
        BiometricDevice.fit().enabled.add("Fingerprint");
        SPassPref.set("KEY_DUID", 7L);
        // This line number matches the subscriber's phone number added below and passed to
        // confirmIdentity.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("01012345678");
        DigitalIdServer ids = phone.server.digitalIds();
        phone.listApp(app, fido);
        // The provider's map names two term types, "PDU" and "THIRD_PARTY"; the two addTerms calls
        // give each a version "1" and a page, and isAgreed later checks exactly these country,
        // type and version triples.
        ids.addProvider("CERT", "kica", "cert-app", Map.of("pdu", "PDU", "thirdParty", "THIRD_PARTY"));
        ids.addTerms("USA", "PDU", "1", "http://localhost:8080/terms/pdu");
        ids.addTerms("USA", "THIRD_PARTY", "1", "http://localhost:8080/terms/third");
        try (CmpAuthority ca = new CmpAuthority("4567"); IdentityCheckPage check = new IdentityCheckPage()) {
            // The server is tied to this authority and check page, which is why the issued
            // certificate can later be verified against ca's key.
            ids.useAuthority(ca, check);
            check.addSubscriber("Hong", "19900101", "01012345678");

            CertificateWelcomeActivity welcome = Robolectric.buildActivity(CertificateWelcomeActivity.class,
                    new Intent(app, CertificateWelcomeActivity.class).putExtra("force_register", true)).setup().get();
            // once the server's terms are read, their details open the server's page
            View details = welcome.findViewById(R.id.welcomeTNC6Details);
            // The click is repeated inside the wait because, until the server's terms are read, it
            // starts no page or one with another URL; each round consumes the next started intent,
            // and the supplier is true only when that intent carries the PDU terms URL.
            assertTrue(IssuedCertificate.await(() -> {
                details.performClick();
                Intent page = shadowOf(welcome).getNextStartedActivity();
                return page != null && "http://localhost:8080/terms/pdu".equals(page.getStringExtra("web_view_url"));
            }));
            View agree = welcome.findViewById(R.id.welcomeAgreeButton);
            welcome.findViewById(R.id.welcomeAllCheck).performClick();
            // The agree button's enabled state is awaited rather than asserted, since it may
            // change only after further main-thread work following the all-check click.
            assertTrue(IssuedCertificate.await(agree::isEnabled));
            agree.performClick();
            // The intent returned here is the one used to build the issuing activity below, so
            // that screen receives whatever extras the welcome screen set.
            Intent next = IssuedCertificate.startedForResult(welcome, "com.samsung.android.samsungpass.action.Certificate");
            // Both term types must be recorded as agreed on the server before issuing starts.
            assertTrue(ids.isAgreed("USA", "PDU", "1") && ids.isAgreed("USA", "THIRD_PARTY", "1"));

            CertificateActivity issuing = Robolectric.buildActivity(CertificateActivity.class, next).setup().get();
            // The WebView container may not exist right after setup, so the lookup is retried
            // until it returns a view.
            ViewGroup web = await(() -> issuing.findViewById(R.id.dlWebParentView));
            IssuedCertificate.confirmIdentity((WebView) web.getChildAt(0), check, "Hong", "19900101", "01012345678");
            IssuedCertificate.verifyFingerprint(issuing);
            // The completion screen's OK button appears only once registration has finished, so
            // waiting for it is waiting for the issuing to complete.
            View done = await(() -> issuing.findViewById(R.id.dlRegistrationCompleteOKButton));
            done.performClick();

            // The store keeps the certificate as a Base64 string of DER bytes under NPKI/ with the
            // name signCert.der; decoding the first entry and parsing it as X.509 yields the
            // certificate.
            X509Certificate issued = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.getDecoder().decode((String) phone.store.queryList("NPKI/", "signCert.der").get(0))));
            // verify throws if the certificate was not signed with the authority's CA key, which
            // fails the test.
            issued.verify(ca.caCertificate().getPublicKey());
            // The certified public key must equal the first key pair the device generated, which
            // shows the certificate was issued for the device's new key.
            assertEquals(device.cmpKeyPairs().get(0).getPublic(), issued.getPublicKey());
            // The MEID used to look up the digital ID is read from the preference where the
            // issuing flow stored it.
            assertEquals("ACTIVE", ids.status("kica", SharedPreferenceUtil.get(app, "pass_mDL_storage", "certificate_meid")));
            // The home screen is built from the intent the issuing screen started after OK, so it
            // opens with the extras the flow gives it.
            ActivityController<CertificateHomeActivity> home = Robolectric.buildActivity(CertificateHomeActivity.class,
                    shadowOf(issuing).getNextStartedActivity()).setup();
            ViewCertificationCardBinding card = DataBindingUtil.<ActivityCertificateHomeBlurBinding>getBinding(
                    ((ViewGroup) home.get().findViewById(android.R.id.content)).getChildAt(0)).certificateHomeCard;
            assertTrue(IssuedCertificate.await(() -> "Hong".contentEquals(card.certificateHomeName.getText())));
            // The card shows the serial as the decimal string of the issued certificate's
            // BigInteger serial number.
            assertEquals(issued.getSerialNumber().toString(), card.certificateHomeSerial.getText().toString());
            home.pause().stop().destroy();
        } finally {
            phone.server.stop();
            // Terminating the PassOperation instance and clearing the FrameworkHelper mock resets
            // process-wide state this flow used, so later tests in the same process do not inherit
            // it.
            PassOperation.getInstance().terminate();
            FrameworkHelper.setMock(null);
        }
    }

    /**
     * Keeps the first non-null value the supplier gives: updateAndGet calls found only while the
     * stored value is still null, so a view that has been found is not looked up again and is then
     * returned; if IssuedCertificate.await gives up, assertTrue fails the test.
     */
    private static <T> T await(java.util.function.Supplier<T> found) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        assertTrue(IssuedCertificate.await(() -> value.updateAndGet(v -> v != null ? v : found.get()) != null));
        return value.get();
    }
}
