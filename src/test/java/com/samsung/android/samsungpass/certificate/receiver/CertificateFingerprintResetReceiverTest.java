/*
 * Checks that the fingerprint-reset broadcast makes the receiver set a reset flag in the
 * "pass_mDL_storage" preferences, and only when a certificate is marked as stored and the intent
 * carries the reset action. Both tests call onReceive directly and read the result back through
 * resetFlag, so no broadcast dispatch is involved.
 */
package com.samsung.android.samsungpass.certificate.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CertificateFingerprintResetReceiverTest {
    private static final String RESET = "com.samsung.android.intent.action.FINGERPRINT_RESET";

    private static boolean resetFlag(Application app) {
        // The default of false means a key the receiver never wrote reads as "no reset recorded",
        // which is what the negative test relies on.
        return SharedPreferenceUtil.getBoolean(app, "pass_mDL_storage", "key_fingerprint_reset", false);
    }

    @Test
    public void fingerprintResetIsRecordedWhenACertificateIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored-certificate marker has to be written before the broadcast, since the
        // receiver's effect depends on it.
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "key_certificate_exist", true);
        new CertificateFingerprintResetReceiver().onReceive(app, new Intent(RESET));
        assertTrue(resetFlag(app));
    }

    @Test
    public void withoutCertificateOrForAnotherActionNothingIsRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        // First case: the right action but no certificate marker, so the flag must stay false.
        new CertificateFingerprintResetReceiver().onReceive(app, new Intent(RESET));
        assertFalse(resetFlag(app));
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "key_certificate_exist", true);
        // Second case: the marker is now set but the action is "other", so both conditions are
        // shown to be required.
        new CertificateFingerprintResetReceiver().onReceive(app, new Intent("other"));
        assertFalse(resetFlag(app));
    }
}
