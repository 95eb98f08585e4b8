/*
 * Drives the discard screen end to end. It gives the identity check page one subscriber, builds
 * the activity, completes the check in the activity's WebView and confirms it with a fingerprint.
 * Then it waits for the activity to finish with RESULT_OK and checks the discard request, the
 * emptied store and the removed digital ID. The try-with-resources closes the check page, and the
 * finally block stops the fixture's server, even when an assertion fails.
 */
package com.samsung.android.samsungpass.certificate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.certificate.IssuedCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kica.IdentityCheckPage;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class CertificateDiscardActivityTest {

    /**
     * The authority's identity check and a fingerprint authentication discard the certificate on the server;
     * it leaves the device's store and its digital ID ends.
     */
    @Test
    public void discardsTheCertificateThroughTheIdentityCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IssuedCertificate issued = new IssuedCertificate(app);
        try (IdentityCheckPage check = new IdentityCheckPage()) {
            // confirmIdentity below is given the same name, birth date and phone number, so the
            // page holds a subscriber matching what is entered.
            check.addSubscriber("Hong", "19900101", "01012345678");
            CertificateDiscardActivity discard = Robolectric.buildActivity(CertificateDiscardActivity.class).setup().get();
            // The WebView is taken as the first child of the dlWebParentView container, so the
            // cast on the next line depends on that view being first.
            ViewGroup web = discard.findViewById(R.id.dlWebParentView);
            IssuedCertificate.confirmIdentity((WebView) web.getChildAt(0), check, "Hong", "19900101", "01012345678");
            IssuedCertificate.verifyFingerprint(discard);

            // The screen finishes only after the server round trip that follows the fingerprint
            // step, so finishing is awaited before the result and side effects are checked.
            assertTrue(IssuedCertificate.await(discard::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(discard).getResultCode());
            assertTrue(issued.server.requests().stream().anyMatch(r -> r.startsWith("POST /di/v1/cert/discard")));
            assertTrue(issued.store.queryList("NPKI/", "signCert.der").isEmpty());
            assertNull(issued.server.digitalIds().status("kica", "meid-1"));
        } finally {
            issued.server.stop();
        }
    }
}
