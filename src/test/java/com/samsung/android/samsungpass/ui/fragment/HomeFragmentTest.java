/*
 * Tests HomeFragment hosted in FlowHost, with fingerprint as the only enabled biometric and
 * supported apps turned off. The test checks which rows are absent, that row clicks reach the host
 * in order, and that the page's own fingerprint switch turns off through the warning dialog. Any
 * framework mock is cleared after the test.
 */
package com.samsung.android.samsungpass.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.preference.SwitchPreference;

import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.ui.BiometricDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void putFrameworkBack() {
        FrameworkHelper.setMock(null);
    }

    /** The home page's rows go to its host; with one biometric its own switch turns the fingerprint off after a warning. */
    @Test
    public void rowsReachHostAndFingerprintSwitchTurnsOff() {
        BiometricDevice device = BiometricDevice.fit();
        device.enabled.add("Fingerprint");
        // Stored before the page is hosted, so the supported-apps row is left out.
        SPassPref.set("has_supported_apps", false);
        FlowHost host = Robolectric.buildActivity(FlowHost.class).setup().get();
        HomeFragment home = host.show(new HomeFragment());
        assertNull(home.findPreference("use_biometric")); // one biometric: no biometrics screen row
        assertNull(home.findPreference("supported_apps"));

        BiometricDevice.tap(home, "web_sign_in_info");
        BiometricDevice.tap(home, "about");
        // Keys enter told only through FlowHost's onPreferenceClick, so exactly these two keys, in
        // order, show that both row clicks reached the host.
        assertEquals(Arrays.asList("web_sign_in_info", "about"), host.told);

        SwitchPreference fingerprint = (SwitchPreference) home.findPreference("biometric_fingerprint");
        assertTrue(fingerprint.isChecked());
        // The warning dialog is looked up under the same tag the biometrics screen uses, after
        // draining the main looper so the fragment is committed.
        BiometricDevice.tap(home, "biometric_fingerprint");
        ShadowLooper.idleMainLooper();
        DialogFragment warning = (DialogFragment) host.getFragmentManager().findFragmentByTag("GeneralDialog#8");
        ((AlertDialog) warning.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The enabled set becomes empty because the fingerprint was its only entry.
        assertTrue(device.enabled.isEmpty());
        assertTrue(SPassPref.getBoolean("fingerprint_off", false));
        assertFalse(fingerprint.isChecked());
    }
}
