/*
 * Robolectric tests for the pass verification menu. open() fits the framework app, starts the
 * activity, drains the main looper and returns the menu fragment by its tag. Whether the use_in_sa
 * switch exists depends on a content provider registered under the account app's open-provider
 * authority before open() is called. With that provider present, a click shows a dialog whose tag
 * carries request code 37. The test then feeds a dialog result back by hand and checks the intent
 * that the fragment starts.
 */
package com.samsung.android.samsungpass.settings.passverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.settings.samsungaccount.AccountActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class PassVerificationMenuActivityTest {

    private static PassVerificationMenuFragment open() {
        StartTest.fitFrameworkApp(RuntimeEnvironment.getApplication());
        PassVerificationMenuActivity activity = Robolectric.buildActivity(PassVerificationMenuActivity.class).setup().get();
        // Runs work posted during setup before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (PassVerificationMenuFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PassVerificationMenuFragment");
    }

    /**
     * With the account's support, the switch asks for a biometric first (none is set up for account sign-in);
     * choosing fingerprints hands on to the wallet's verify-with-pass set-up.
     */
    @Test
    public void switchAsksBiometricThenHandsOnToSetUp() {
        Robolectric.buildContentProvider(AccountActivityTest.AccountOpenData.class)
                .create("com.msc.openprovider.openContentProvider");
        PassVerificationMenuFragment fragment = open();
        SwitchPreferenceCompat verify = fragment.findPreference("use_in_sa");

        verify.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The switch stays off after the click, because the test expects a dialog instead of a
        // direct toggle.
        assertFalse(verify.isChecked());
        assertNotNull(fragment.getParentFragmentManager().findFragmentByTag("GeneralDialog37"));

        Bundle answer = new Bundle();
        answer.putInt("request_code", 37);
        answer.putInt("result_code", DialogInterface.BUTTON_NEGATIVE);
        // The bundle carries what a dialog would pass back. Request code 37 matches the dialog's
        // tag, and the negative button is the choice this test expects to lead to fingerprints.
        fragment.onDialogResult(null, answer);
        Intent setUp = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals("walletpass://launch?action=verifyWithPass", setUp.getDataString());
        assertEquals("Fingerprint", setUp.getStringExtra("AuthType"));
    }

    /** Without the account's support for this app, the screen offers no switch. */
    @Test
    public void noSwitchWithoutAccountSupport() {
        // No provider is registered in this test, so the account's open data is absent and the
        // preference lookup returns null.
        assertNull(open().findPreference("use_in_sa"));
    }
}
