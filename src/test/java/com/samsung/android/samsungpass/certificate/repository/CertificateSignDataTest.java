/*
 * Tests certificate signing end to end against the stubbed device and pass server.
 * IssuedCertificate sets up the framework app, a certificate whose private key is wrapped by the
 * PassOperationStub, and a user bound with fingerprint authentication. The first test drives the
 * repository directly through authenticate, doOnAuthSuccess and signData; the second drives
 * CertificateSignDataActivity from a server sign request to the reported signature, completion
 * screen and history row; the third checks that a request asking for consent waits for it. Each
 * test stops the server and terminates PassOperation in finally so the next test binds afresh.
 */
package com.samsung.android.samsungpass.certificate.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ScreenLabels;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.certificate.IssuedCertificate;
import com.samsung.android.samsungpass.certificate.ui.CertificateHistoryActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateSignDataActivity;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;
import com.samsung.android.samsungpass.databinding.ViewCertificationHistoryItemBinding;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.samsung.android.samsungpass.passservice.device.stub.FidoClientStub;
import com.samsung.android.samsungpass.passservice.device.stub.PassOperationStub;
import com.samsung.android.samsungpass.passservice.di.database.DIDatabaseHelper;
import com.samsung.android.samsungpass.passservice.statistics.HistoryRecorder;
import com.samsung.android.samsungpass.ui.BiometricDevice;

import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import dagger.hilt.android.EntryPointAccessors;
import io.reactivex.rxjava3.core.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, qualifiers = "w411dp-h891dp")
public class CertificateSignDataTest {
    @Test
    public void aCallingAppsDataIsSignedWithTheStoredKeyAfterAFingerprintAuthentication() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FidoClientStub fido = new FidoClientStub();
        // The framework app must be fitted first: its PassOperationStub supplies the wrap function
        // the certificate's key is stored with.
        PassOperationStub device = IssuedCertificate.fitFrameworkApp(app, fido);
        // the certificate as the device's issuing keeps it, its user bound on the authentication server
        IssuedCertificate issued = new IssuedCertificate(app, device::wrap);
        try {
            // Lists the app and binds the certificate user on the server; authenticate below needs
            // that binding.
            issued.bind(app, fido);
            CertificateRepository repository = repository(app);

            // the sign request's fingerprint authentication, then the calling app's data signed
            assertTrue(await(repository.authenticate("event-1", true)));
            // doOnAuthSuccess has to follow a successful authenticate, since it completes that
            // authentication and leaves the token signData uses.
            assertTrue(await(repository.doOnAuthSuccess()));
            byte[] plain = "transfer 100 to account 42".getBytes(StandardCharsets.UTF_8);
            // The data travels Base64-encoded and the result comes back as a Base64 CMS structure,
            // which assertSignedBy decodes.
            String signed = await(repository.signData(Base64.getEncoder().encodeToString(plain)));

            // Proves the stored private key signed exactly these bytes.
            assertSignedBy(issued, plain, signed);
            // the token of the authentication is spent
            assertEquals("-10000 : certificateToken is empty", error(repository.signData(Base64.getEncoder().encodeToString(plain))));
            // the sign-only authentication's usage record, kept while the statistics server (not served here) is away
            String records = HistoryRecorder.class.getName() + ".STORAGE_KEY_RECORDS_V2";
            // The usage record is written asynchronously, so this polls up to 10 s for it to
            // appear in SettingStorage.
            assertTrue(IssuedCertificate.await(() -> SettingStorage.getStringSettings(records).contains("302")));
            // Empties the records key afterwards so no record from this test remains in
            // SettingStorage.
            SettingStorage.setSettings(records, "");
        } finally {
            // Runs even when an assertion fails: the server stub is stopped and the PassOperation
            // connection released.
            issued.server.stop();
            PassOperation.getInstance().terminate();
        }
    }

    /**
     * A partner's sign request reaches the device as a certificate event; its screen, after a fingerprint
     * authentication, fetches the server's data, signs it with the stored key and reports the signature.
     */
    @Test
    public void theSignScreenSignsTheServersRequestAndReportsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's fingerprint sensor, with a fingerprint enrolled
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setDefaultFingerprints(1);
        FidoClientStub fido = new FidoClientStub();
        PassOperationStub device = IssuedCertificate.fitFrameworkApp(app, fido);
        IssuedCertificate issued = new IssuedCertificate(app, device::wrap);
        // Fingerprint is marked as an enabled biometric for the sign screen.
        BiometricDevice.fit().enabled.add("Fingerprint");
        // Stays null until the activity is built, so the finally block only tears down an activity
        // that exists.
        ActivityController<CertificateSignDataActivity> controller = null;
        try {
            issued.bind(app, fido);
            // the phone's number, as issuing saved it
            shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("01012345678");
            new DIDatabaseHelper(app, true).putString(3, "01012345678");
            byte[] plain = "transfer 100 to account 42".getBytes(StandardCharsets.UTF_8);
            // The server holds request "request-1" with its display fields, a callback URL and a
            // deadline 600 000 ms (ten minutes) ahead, plus the plain bytes to be signed.
            issued.server.digitalIds().putSignRequest("request-1", "{\"requestContent\":\"Transfer to account 42\",\"requestTitle\":\"Transfer\","
                    + "\"requestSource\":\"Bank\",\"callbackUrl\":\"bank://signed\",\"requestEndTimestamp\":" + (System.currentTimeMillis() + 600_000) + "}", plain);
            // as the partner's link asks it
            String eventId = await(repository(app).requestCertificateEvent("request-1"));

            // The screen finds the request through the event id the repository obtained from the
            // server.
            controller = Robolectric.buildActivity(CertificateSignDataActivity.class,
                    new Intent(app, CertificateSignDataActivity.class).putExtra("event_id", eventId)).setup();
            CertificateSignDataActivity screen = controller.get();
            // the request is loaded once its title shows (the proceed button is shown from the start)
            TextView title = screen.findViewById(R.id.signTitle);
            // The title only becomes "Transfer" once the request has been fetched, so waiting on
            // it avoids pressing proceed too early.
            assertTrue(IssuedCertificate.await(() -> "Transfer".contentEquals(title.getText())));
            screen.findViewById(R.id.signProceedButton).performClick();
            // Answers the external authentication the proceed button started with RESULT_OK and
            // result code 0.
            IssuedCertificate.verifyFingerprint(screen);

            // The signature is reported to the server asynchronously, so this waits for it before
            // verifying it against the certificate.
            assertTrue(IssuedCertificate.await(() -> issued.server.digitalIds().signature("request-1") != null));
            assertSignedBy(issued, plain, issued.server.digitalIds().signature("request-1"));
            // After reporting, the title switches to the completion text.
            assertTrue(IssuedCertificate.await(() -> app.getString(R.string.certificate_new_certificate_completed).contentEquals(title.getText())));
            // the completion mark plays its animation asset
            LottieAnimationView mark = screen.findViewById(R.id.signCompleteMark);
            // Both visible and holding a loaded composition, so the animation asset was actually
            // found and parsed.
            assertTrue(IssuedCertificate.await(() -> mark.getVisibility() == View.VISIBLE && mark.getComposition() != null));
            // Checks the labels of the final screen's view tree.
            ScreenLabels.assertLabelled(screen.getWindow().getDecorView());
            // the history screen's row of the signing shows the request's content
            ActivityController<CertificateHistoryActivity> history = Robolectric.buildActivity(CertificateHistoryActivity.class).setup();
            RecyclerView rows = history.get().findViewById(R.id.certificateHistoryRecyclerView);
            assertTrue(IssuedCertificate.await(() -> {
                // Requires exactly one row and reads its data binding; until the list is filled
                // the binding is null and polling continues.
                ViewCertificationHistoryItemBinding row = rows.getChildCount() == 1 ? DataBindingUtil.getBinding(rows.getChildAt(0)) : null;
                return row != null && "Transfer to account 42".contentEquals(row.certificateHistoryItemTitle.getText());
            }));
            // The history screen is torn down at once so only the sign screen remains for the rest
            // of the test.
            history.pause().stop().destroy();
            // opened from the app (no launchType), not by the partner's link: confirming opens no callback
            screen.findViewById(R.id.signConfirmButton).performClick();
            // Drains every activity the screen started; none may open the partner's callback URL,
            // because the intent had no launchType.
            for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
                assertNotEquals("bank://signed", started.getDataString());
            }
        } finally {
            if (controller != null) {
                // Moves the activity through its lifecycle to destroy, so it does not outlive the
                // test.
                controller.pause().stop().destroy();
            }
            issued.server.stop();
            PassOperation.getInstance().terminate();
            // Clears any FrameworkHelper mock so it does not carry over into later tests.
            FrameworkHelper.setMock(null);
        }
    }

    /**
     * A notification's sign request that asks to start verifying at once, but also for the user's consent,
     * waits for the consent before it signs.
     */
    @Test
    public void aRequestThatAsksForConsentIsNotSignedBeforeTheUserConsents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setDefaultFingerprints(1);
        FidoClientStub fido = new FidoClientStub();
        PassOperationStub device = IssuedCertificate.fitFrameworkApp(app, fido);
        IssuedCertificate issued = new IssuedCertificate(app, device::wrap);
        BiometricDevice.fit().enabled.add("Fingerprint");
        ActivityController<CertificateSignDataActivity> controller = null;
        try {
            issued.bind(app, fido);
            shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("01012345678");
            new DIDatabaseHelper(app, true).putString(3, "01012345678");
            // Unlike the second test, the request carries privacyProvideConsentUrl, which is what
            // makes the screen ask for consent.
            issued.server.digitalIds().putSignRequest("request-1", "{\"requestContent\":\"Transfer to account 42\",\"requestTitle\":\"Transfer\","
                    + "\"requestSource\":\"Bank\",\"privacyProvideConsentUrl\":\"https://bank.example/terms/\","
                    + "\"requestEndTimestamp\":" + (System.currentTimeMillis() + 600_000) + "}", new byte[] {42});
            String eventId = await(repository(app).requestCertificateEvent("request-1"));

            // launchType 1 and start_verify true ask the screen to begin verifying at once; the
            // test checks that consent still comes first.
            controller = Robolectric.buildActivity(CertificateSignDataActivity.class, new Intent(app, CertificateSignDataActivity.class)
                    .putExtra("launchType", 1).putExtra("event_id", eventId).putExtra("start_verify", true)).setup();
            CertificateSignDataActivity screen = controller.get();
            TextView title = screen.findViewById(R.id.signTitle);
            assertTrue(IssuedCertificate.await(() -> "Transfer".contentEquals(title.getText())));
            // signing has not begun: the consent boxes are still shown
            assertEquals(View.VISIBLE, screen.findViewById(R.id.signAllCheckBox).getVisibility());

            // Ticking the box and pressing proceed is what lets verification start.
            screen.findViewById(R.id.signAllCheckBox).performClick();
            screen.findViewById(R.id.signProceedButton).performClick();
            // Only checks that the external authentication is started within 10 s;
            // startedForResult fails the test otherwise.
            IssuedCertificate.startedForResult(screen, "com.samsung.android.authfw.samsungpass.EXTERNAL_AUTHENTICATION");
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            issued.server.stop();
            PassOperation.getInstance().terminate();
            FrameworkHelper.setMock(null);
        }
    }

    private static CertificateRepository repository(Application app) {
        // Fetched from the Hilt component each time, so every caller gets the repository as the
        // app provides it.
        return EntryPointAccessors.fromApplication(app, SPassNotificationManager.SPassNotificationManagerEntryPoint.class).getCertificateRepository();
    }

    /**
     * Checks that the signature is CMS signed data whose encapsulated content equals plain, whose
     * first signer identifies the issued certificate, and whose signature verifies with that
     * certificate's public key, which is the public half of issued.key.
     */
    private static void assertSignedBy(IssuedCertificate issued, byte[] plain, String signed) throws Exception {
        CMSSignedData p7 = new CMSSignedData(Base64.getDecoder().decode(signed));
        assertArrayEquals(plain, (byte[]) p7.getSignedContent().getContent());
        SignerInformation signer = p7.getSignerInfos().getSigners().iterator().next();
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new X509CertificateHolder(issued.certificate));
        // The signer id must match the issued certificate, so a signature from any other
        // certificate is rejected.
        assertTrue(signer.getSID().match(new X509CertificateHolder(issued.certificate)));
        assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(certificate)));
    }

    /**
     * Subscribes with one reference for both the value and the error and polls up to 10 s; an
     * error is rethrown as AssertionError, and if nothing arrives in time null is returned.
     */
    private static <T> T await(Observable<T> work) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        work.subscribe(result::set, result::set);
        IssuedCertificate.await(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    /**
     * Ignores emitted values and returns the message of the error; if no error arrives within 10
     * s, the null reference makes getMessage throw NullPointerException, which also fails the
     * test.
     */
    private static String error(Observable<?> work) throws InterruptedException {
        AtomicReference<Throwable> result = new AtomicReference<>();
        work.subscribe(it -> { }, result::set);
        IssuedCertificate.await(() -> result.get() != null);
        return result.get().getMessage();
    }
}
