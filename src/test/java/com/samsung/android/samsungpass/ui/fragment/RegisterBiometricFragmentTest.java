/*
 * Checks the biometric registration page inside a FlowHost activity. BiometricDevice.fit prepares
 * the device, host.show puts the page on screen, and the host's told list records each callback
 * the page makes to its host. Registration results are fed straight into onActivityResult with
 * request code 1000 and an AuthResultCode extra. The tests assert on what told holds afterwards.
 */
package com.samsung.android.samsungpass.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.ui.BiometricDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RegisterBiometricFragmentTest {

    @After
    public void putFrameworkBack() {
        // Clears the static framework mock so its state does not carry into other test classes.
        FrameworkHelper.setMock(null);
    }

    /** With nothing enrolled the page offers the fingerprint; its button starts the enrollment; a registration done tells the host. */
    @Test
    public void fingerprintEnrollmentThenRegistrationFinishes() {
        BiometricDevice.fit();
        FlowHost host = Robolectric.buildActivity(FlowHost.class).setup().get();
        RegisterBiometricFragment page = host.show(RegisterBiometricFragment.newInstance(null));
        Button fingerprint = host.findViewById(R.id.add_fingerprint);
        assertEquals(View.VISIBLE, host.findViewById(R.id.register_biometric).getVisibility());
        assertEquals(View.VISIBLE, fingerprint.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.add_iris).getVisibility());
        assertEquals(host.getString(R.string.register_fingerprint_only_btn), fingerprint.getText().toString());

        fingerprint.performClick();
        // The enrollment is started as a plain activity, and its answer comes back through
        // onActivityResult, which the test calls directly below.
        assertEquals("com.samsung.settings.REGISTER_FINGERPRINT", shadowOf(host).getNextStartedActivity().getAction());
        assertFalse(fingerprint.isEnabled()); // until the enrollment answers
        assertFalse(host.getNeedVerification()); // the enrollment screen is no return from the background

        // Request code 1000 with RESULT_OK and AuthResultCode 1 is handled as finished, and the
        // host records exactly one "registerFinished".
        page.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("AuthResultCode", 1));
        assertEquals(Collections.singletonList("registerFinished"), host.told);
    }

    /** Only a registration that succeeded (1) or was skipped (6) ends the page; a failure or no answer keeps it. */
    @Test
    public void otherRegistrationResultsKeepThePage() {
        BiometricDevice.fit();
        FlowHost host = Robolectric.buildActivity(FlowHost.class).setup().get();
        RegisterBiometricFragment page = host.show(RegisterBiometricFragment.newInstance("None"));

        // An AuthResultCode of 3 and a cancelled result with a null Intent both leave told empty;
        // the null Intent must be accepted without failing.
        page.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("AuthResultCode", 3));
        page.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertTrue(host.told.isEmpty());
        // The single entry after code 6 shows that neither earlier call left a callback behind.
        page.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("AuthResultCode", 6));
        assertEquals(Collections.singletonList("registerFinished"), host.told);
    }
}
