/*
 * Drives the entry screen under Robolectric against a framework whose isFmmLockEnabled answer is
 * the test's fmmLocked field. For the locked cases it also runs against a PassServerStub started
 * at the default server URL, with a stored account. Unlocked, the screen forwards its launch
 * intent to MainActivity at once. Locked, it waits on the server and then either starts
 * FMMUnlockActivity for result 200 or shows the GeneralDialog#0 error. Because the server answers
 * on other threads, the locked tests sleep and idle the main looper in bounded loops until the
 * expected screen or dialog appears.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.fmm.FMMUnlockActivity;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.ref.WeakReference;

/** The older entry screen: it hands the launch to the main screen, asking the server first when the device is locked. */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The framework set in setUp reads this on each isFmmLockEnabled call, so a test must set it
     * before building the activity; it starts false.
     */
    private boolean fmmLocked;
    /**
     * Only signIn sets it; it stays null in tests that need no server, and tearDown skips it then.
     */
    private PassServerStub server;

    @Before
    public void setUp() {
        // Static context holders are filled before any activity is built.
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        FrameworkHelper.setMock(new MockPassFramework() {
            @Override
            public boolean isFmmLockEnabled() {
                return fmmLocked;
            }
        });
    }

    @After
    public void tearDown() {
        // Clears the framework set in setUp so the fmmLocked override does not reach later tests.
        FrameworkHelper.setMock(null);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void launchIsHandedToTheMainScreen() {
        Intent launch = new Intent("com.samsung.android.samsungpass.ACTION_ENROLL", Uri.parse("package:com.samsung.android.authfw"))
                .putExtra("biometricType", "Fingerprint");
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, launch).setup().get();

        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(launch.getAction(), next.getAction());
        assertEquals(launch.getData(), next.getData());
        assertEquals("Fingerprint", next.getStringExtra("biometricType"));
        // CLEAR_TOP is tested with a mask because other flags may be set as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Locked with an account on the device: the server says it is locked, so the unlock screen opens first. */
    @Test
    public void lockedDeviceIsUnlockedBeforeTheLaunch() throws Exception {
        fmmLocked = true;
        signIn();
        server.lockDevice();
        ActivityController<EntryActivity> controller = Robolectric.buildActivity(EntryActivity.class, new Intent()).setup();
        ShadowActivity entry = shadowOf(controller.get());

        ShadowActivity.IntentForResult unlock = waitForResult(entry);
        assertEquals(FMMUnlockActivity.class.getName(), unlock.intent.getComponent().getClassName());
        // 200 is also the request code under which the result is delivered back below.
        assertEquals(200, unlock.requestCode);
        entry.getNextStartedActivity(); // the unlock screen itself: nothing else is started yet
        assertNull(entry.getNextStartedActivity());

        // Delivering RESULT_OK for request 200 is what lets the launch go on to MainActivity.
        controller.get().onActivityResult(200, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), entry.getNextStartedActivity().getComponent().getClassName());
    }

    /** Locked, with the server out of reach: an error is shown and nothing is launched. */
    @Test
    public void unreachableServerShowsAnError() throws Exception {
        fmmLocked = true;
        signIn();
        // With the server stopped, calls to the default URL fail; setting the field to null keeps
        // tearDown from stopping it twice.
        server.stop();
        server = null;
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, new Intent()).setup().get();

        // Polls at most 100 times at 50 ms each, about 5 s, for the error dialog before the
        // assertion below.
        for (int i = 0; i < 100 && entry.getFragmentManager().findFragmentByTag("GeneralDialog#0") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(entry.getFragmentManager().findFragmentByTag("GeneralDialog#0"));
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    /** A failed unlock closes the app instead of launching it. */
    @Test
    public void failedUnlockCloses() {
        // Only create() runs, not setup(), and fmmLocked keeps its false default, so the test
        // exercises only the result path.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, new Intent()).create().get();
        entry.onActivityResult(200, Activity.RESULT_CANCELED, null);
        assertTrue(entry.isFinishing());
    }

    private void signIn() throws Exception {
        // Sets the build's version name on the package info that the test package manager holds,
        // before any request is made.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = BuildConfig.VERSION_NAME;
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        // Puts an account in the device's AccountManager and the signed account in
        // SamsungAccountManager; the locked cases rely on both.
        AccountManager.get(app).addAccountExplicitly(new Account("a@b.c", "com.osp.app.signin"), null, null);
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
    }

    /**
     * Idles the main looper before each check so that a start posted there is recorded. It tries
     * 100 times with 50 ms sleeps, about 5 s, then fails with an AssertionError.
     */
    private static ShadowActivity.IntentForResult waitForResult(ShadowActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = activity.getNextStartedActivityForResult();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }
}
