/*
 * Runs the certificate discard job inside a Robolectric service and checks its effects through the
 * IssuedCertificate fixture's server, the device's store and a preference flag. Each test builds
 * the fixture first and then starts the job with a null parameters object. It polls the job's
 * shadow until the job reports it has finished, and only then asserts, because the work completes
 * after onStartJob has returned. The finally block stops the fixture's server even when an
 * assertion fails, so the next test can start its own.
 */
package com.samsung.android.samsungpass.certificate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.certificate.IssuedCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowJobService;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class CertificateDiscardServiceTest {

    /** The job discards the certificate on the server, deletes it from the device's store, forgets it locally and ends the digital ID. */
    @Test
    public void discardsTheStoredCertificate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IssuedCertificate issued = new IssuedCertificate(app);
        try {
            // Building through the Robolectric controller with create() runs the service's
            // onCreate before onStartJob is called, as a real job service would experience it.
            CertificateDiscardService service = Robolectric.buildService(CertificateDiscardService.class).create().get();
            // A true return from onStartJob tells the scheduler that the work goes on
            // asynchronously, which is why the test then waits for jobFinished instead of
            // asserting at once.
            assertTrue(service.onStartJob(null));
            ShadowJobService job = shadowOf(service);
            // If the job never calls jobFinished within the wait of IssuedCertificate.await, the
            // assertTrue fails the test here rather than letting later assertions run against
            // half-done work.
            assertTrue(IssuedCertificate.await(job::getIsJobFinished));

            assertTrue(issued.server.requests().stream().anyMatch(r -> r.startsWith("POST /di/v1/cert/discard")));
            assertTrue(issued.store.queryList("NPKI/", "signCert.der").isEmpty());
            // The default of true makes this check fail when the key is absent, so it passes only
            // if the job wrote false explicitly.
            assertFalse(SharedPreferenceUtil.getBoolean(app, "pass_mDL_storage", "key_certificate_exist", true));
            // A null status means the server no longer holds a digital ID under this provider and
            // MEID.
            assertNull(issued.server.digitalIds().status("kica", "meid-1"));
        } finally {
            issued.server.stop();
        }
    }

    /** A discard the server refuses (its digital ID names another certificate) leaves the certificate in the store and on the device. */
    @Test
    public void keepsTheCertificateWhenTheServerRefusesTheDiscard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IssuedCertificate issued = new IssuedCertificate(app);
        try {
            // Registering the same digital ID against a different certificate subject is what
            // makes the server refuse the discard that follows.
            issued.server.digitalIds().register("kica", "meid-1", "cn=Kim-0002, o=Korea Information Certificate Authority, c=KR", 1);
            CertificateDiscardService service = Robolectric.buildService(CertificateDiscardService.class).create().get();
            assertTrue(service.onStartJob(null));
            assertTrue(IssuedCertificate.await(shadowOf(service)::getIsJobFinished));

            assertTrue(issued.server.requests().stream().anyMatch(r -> r.startsWith("POST /di/v1/cert/discard")));
            assertEquals(1, issued.store.queryList("NPKI/", "signCert.der").size());
            // Here the default is false, so the check passes only if the flag is still stored as
            // true.
            assertTrue(SharedPreferenceUtil.getBoolean(app, "pass_mDL_storage", "key_certificate_exist", false));
            // The digital ID keeps its "ACTIVE" status, unlike the null status the successful
            // discard leaves.
            assertEquals("ACTIVE", issued.server.digitalIds().status("kica", "meid-1"));
        } finally {
            issued.server.stop();
        }
    }
}
