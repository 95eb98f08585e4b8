package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.ui.BiometricDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @After
    public void putFrameworkBack() {
        FrameworkHelper.setMock(null);
        AuthSession.cancel();
    }

    /** The account row opens the account's sign-in, as a visit to another app; without the cloud app there are no sync rows. */
    @Test
    public void accountRowOpensSignIn() {
        BiometricDevice.fit();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AccountActivity.AccountFragment fragment = (AccountActivity.AccountFragment)
                activity.getFragmentManager().findFragmentByTag("AccountFragment");
        assertNull(fragment.findPreference("sync_now"));
        assertNull(fragment.findPreference("auto_sync"));
        assertNull(fragment.findPreference("use_in_sa")); // the account app offers no biometric sign-in here

        BiometricDevice.tap(fragment, "samsung_account");
        assertEquals(SamsungAccountHelper.getInstance().getIntentForSignInPopup().getAction(),
                shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(AuthSession.isLaunchingOtherApp());
    }

    /** A fingerprint registered through the verifier turns on its lock and the account sign-in; a failed one turns the sign-in off; a cancel changes nothing. */
    @Test
    public void registrationResultDecidesAccountSignIn() {
        BiometricDevice device = BiometricDevice.fit();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AccountActivity.AccountFragment fragment = (AccountActivity.AccountFragment)
                activity.getFragmentManager().findFragmentByTag("AccountFragment");

        fragment.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("AuthResultCode", 1));
        assertEquals(Collections.singletonList("Fingerprint"), device.enabled);
        assertTrue(device.useInAccount);

        fragment.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertTrue(device.useInAccount);
        fragment.onActivityResult(1000, Activity.RESULT_OK, new Intent()); // no result code: a failure
        assertFalse(device.useInAccount);
    }
}
