/*
 * Runs the lock screen against a local server stub, with the device locked there and the local
 * lock flag on, then answers the password confirmation the screen starts. A confirmed password
 * must unlock on the server, clear the flag and close the screen with RESULT_OK. A refused
 * password leaves the screen open. With the server stopped, the screen closes with RESULT_CANCELED
 * and the flag stays set. setUp must run first to install the framework app, start the server and
 * store the signed-in account.
 */
package com.samsung.android.samsungpass.fmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The find-my-mobile lock screen: the account password, then the server's unlock, clear the lock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class FMMUnlockActivityTest {
    private PassServerStub server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.fitFrameworkApp(app);
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        // Both locks are set here, so a passing test shows that each one was cleared.
        server.lockDevice();
        FrameworkUtils.setFmmLockEnable(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Confirms the password on the account app's screen and answers it. */
    private FMMUnlockActivity confirmPassword(int result) throws InterruptedException {
        FMMUnlockActivity screen = Robolectric.buildActivity(FMMUnlockActivity.class).setup().get();
        screen.findViewById(R.id.app_lock_btn_enter_password).performClick();
        // The password button starts the confirmation screen for a result; the test answers it
        // with the given code.
        ShadowActivity.IntentForResult confirm = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(confirm.intent, result, null);
        // Polls at most 100 times, 20 ms apart, about two seconds in all, running the main looper
        // so that the unlock's result arrives. A screen that never finishes, as with a refused
        // password, takes the full wait and is returned still open.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void confirmedPasswordUnlocksOnTheServerAndClearsTheLock() throws Exception {
        FMMUnlockActivity screen = confirmPassword(Activity.RESULT_OK);

        assertFalse(server.isLocked());
        assertFalse(FrameworkUtils.isFmmLockEnabled());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** A refused password leaves the screen open; a server that can't be reached closes it locked. */
    @Test
    public void refusedPasswordOrUnreachableServerKeepsTheLock() throws Exception {
        assertFalse(confirmPassword(Activity.RESULT_CANCELED).isFinishing());

        // With the server stopped, the unlock request cannot succeed even though the password is
        // confirmed.
        server.stop();
        FMMUnlockActivity screen = confirmPassword(Activity.RESULT_OK);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(FrameworkUtils.isFmmLockEnabled());
    }
}
