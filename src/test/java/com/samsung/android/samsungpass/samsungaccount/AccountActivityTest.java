/*
 * Opens AccountActivity through Robolectric with a fitted BiometricDevice and tests the
 * AccountFragment it adds under a tag. Tapping the account row starts the sign-in popup intent and
 * marks AuthSession as launching another app. An enrollment result turns account biometric use on
 * or off. A sync that completes on a worker thread before the screen is destroyed leaves nothing
 * failing once the main looper runs. Because the framework mock and auth session are set through
 * static calls, both are reset after each test.
 */
package com.samsung.android.samsungpass.samsungaccount;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.ui.BiometricDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The older version's account screen (samsungaccount package). */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @After
    public void putFrameworkBack() {
        // Clears the framework mock and cancels the session so neither a mock nor a launch flag
        // carries into the next test.
        FrameworkHelper.setMock(null);
        AuthSession.cancel();
    }

    /**
     * Creates, starts and resumes the activity, then finds the fragment by the tag the activity
     * adds it under.
     */
    private static AccountActivity.AccountFragment open() {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The platform fragment manager is used, not the support one, because AccountFragment is a
        // platform fragment.
        return (AccountActivity.AccountFragment) activity.getFragmentManager().findFragmentByTag("AccountFragment");
    }

    /** The account row opens the account's sign-in, as a visit to another app. */
    @Test
    public void accountRowOpensSignIn() {
        BiometricDevice.fit();
        AccountActivity.AccountFragment fragment = open();

        // Taps the preference keyed samsung_account.
        BiometricDevice.tap(fragment, "samsung_account");
        // Only the actions are compared, because the helper builds a new intent on each call.
        assertEquals(SamsungAccountHelper.getInstance().getIntentForSignInPopup().getAction(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getAction());
        // The session records the launch as a trip to another app.
        assertTrue(AuthSession.isLaunchingOtherApp());
    }

    /** An enrollment that registered the biometric puts it in use and turns on the account sign-in; a failed one turns it off. */
    @Test
    public void enrollmentResultDecidesAccountSignIn() {
        BiometricDevice device = BiometricDevice.fit();
        AccountActivity.AccountFragment fragment = open();

        // Request 300 with an AuthType and an AuthResultCode of 1 counts as a successful
        // enrollment.
        fragment.onActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("AuthType", "Fingerprint").putExtra("AuthResultCode", 1));
        // Fingerprint is now the only enabled type.
        assertEquals(Collections.singletonList("Fingerprint"), device.enabled);
        assertTrue(device.useInAccount);

        // The same request without a result code counts as failure and turns account use off
        // again.
        fragment.onActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("AuthType", "Fingerprint"));
        assertFalse(device.useInAccount);
    }

    /** A sync that ends on its own thread just as the screen closes leaves the closed screen alone. */
    @Test
    public void syncEndingAsTheScreenClosesLeavesItAlone() throws Exception {
        BiometricDevice.fit();
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        SPassPref.set("scloud_last_sync_time", 1L);
        // onCompleteSync runs on a plain thread, as a sync callback would. The thread is joined
        // before the screen closes, so any work it posts to the main looper is still queued.
        Thread sync = new Thread(((AccountActivity.AccountFragment) controller.get().getFragmentManager()
                .findFragmentByTag("AccountFragment"))::onCompleteSync);
        sync.start();
        sync.join();
        // Destroys the activity while that work is still pending.
        controller.pause().stop().destroy();
        // Running the queued work after destroy is the real check: the test fails only if
        // something throws here.
        shadowOf(getMainLooper()).idle();
    }
}
