/*
 * Exercises VerificationViewmodelImpl directly, without an activity. After setting the application
 * and preference contexts and installing a plain MockPassFramework, it calls the view model and
 * reads the preference switches it writes. The three calls run in order on the same preferences,
 * so each assertion sees the state left by the call before it.
 */
package com.samsung.android.samsungpass.verifier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class VerificationViewmodelImplTest {

    /** Choosing fingerprint clears the screen-lock switch; a finished screen-lock registration sets it
     *  and turns fingerprint off, while a failed one changes nothing. */
    @Test
    public void chosenMethodSwitchesScreenLockAndFingerprint() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        VerificationViewmodelImpl viewModel = new VerificationViewmodelImpl(BiometricHelper.getInstance());

        viewModel.selectedUseFingerprint(null);
        // Reading with a default of true shows that selectedUseFingerprint wrote false, with a
        // null argument accepted.
        assertFalse(SPassPref.getBool("switch_use_screen_lock", true));

        viewModel.finishedRegister3P(false);
        assertFalse(SPassPref.getBool("switch_use_screen_lock", true));

        viewModel.finishedRegister3P(true);
        // Each default is the opposite of the expected value, so these assertions fail unless the
        // key was actually written.
        assertTrue(SPassPref.getBool("switch_use_screen_lock", false));
        assertTrue(SPassPref.getBoolean("fingerprint_off", false));
    }
}
