package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.ui.BiometricDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
