/*
 * Sends wallet broadcasts through the real SPassApplication, with the StartTest.SteppingDropBox
 * shadow, and checks how WalletBRReceiver reacts. The @Before method puts a signed-up user and a
 * migrated wallet into the static stores, and the @After method clears those stores. send()
 * broadcasts and then idles the main looper so that receivers have run by the time it returns. One
 * test expects leaving the wallet to schedule WalletDataClearedJobService. The other expects the
 * find-my-mobile lock and unlock broadcasts to set and clear the lock flag against a local
 * PassServerStub.
 */
package com.samsung.android.samsungpass.walletsettings.brreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.PassFramework;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wallet's broadcasts to a signed-up user whose pass data moved into the wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, shadows = StartTest.SteppingDropBox.class)
public class WalletBRReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedUpWithMigratedWallet() {
        // the device's authentication framework, whose FIDO client the pass asks for its authenticators
        StartTest.fitFrameworkApp(app);
        // the pass framework the Application sets up (an earlier test may have left a mock in its place)
        FrameworkHelper.setMock(new PassFramework());
        // a user signed up to the pass on this device
        SettingHelper.setSamsungPassUserId(1);
        // Together with the user id, these set the device id, the sign-up flag (its key spelled
        // "user_sign_up_compete" as the store has it), the device key handle and the migrated
        // flag, so that the receiver finds a signed-up user with a migrated wallet.
        SettingHelper.setSamsungPassDeviceId(2);
        SettingStorage.setSettings("user_sign_up_compete", true);
        KeyStorage.setDeviceKeyHandle("handle");
        WalletUtil.setWalletMigrated(true);
    }

    /** The stores keep what they hold in static caches: the next test starts signed out. */
    @After
    public void signOut() {
        SettingStorage.removeSettingStorage();
        KeyStorage.removeKeyStorage();
    }

    /**
     * The broadcast is delivered on the main looper, and idling runs the receiver before send
     * returns, so the assertions see its effects.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingTheWalletSchedulesTheClearJob() {
        // The reason extra is only passed through; the test checks the job that gets scheduled,
        // not how the reason is used.
        send(new Intent(WalletBRReceiver.ACTION_LEAVE_WALLET).putExtra("EXTRA_REASON", "user"));

        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // get(0) expects at least one pending job; with none, the call throws
        // IndexOutOfBoundsException instead of failing the assertion.
        assertEquals(WalletDataClearedJobService.class.getName(),
                scheduler.getAllPendingJobs().get(0).getService().getClassName());
    }

    @Test
    public void findMyMobileLocksThePassUntilTheServerIsUnlocked() throws Exception {
        // The stub listens at the app's default server URL, so the pass's server calls go to it.
        // The finally block stops it.
        PassServerStub server = new PassServerStub().start(app.getString(R.string.default_server_url));
        try {
            // Stores a signed account built from JSON so that the pass has a signed account during
            // the lock and unlock flow. SamsungAccountManager.reset() in the finally block removes
            // it again.
            SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                    "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                            + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
            // The server is locked before the lock broadcast. The test later expects it to be
            // unlocked, so the unlock path must reach the server.
            server.lockDevice();
            send(new Intent(WalletBRReceiver.ACTION_CHANGE_FMM_STATUS)
                    .putExtra(WalletBRReceiver.EXTRA_FMM_STATUS, WalletBRReceiver.EXTRA_FMM_STATUS_LOCK));
            // After one idle, the lock broadcast has already set the lock flag and forced the
            // locked screen.
            assertTrue(FrameworkUtils.isFmmLockEnabled());
            assertTrue(SPassActivityManager.isLockedScreenForced());

            send(new Intent(WalletBRReceiver.ACTION_CHANGE_FMM_STATUS)
                    .putExtra(WalletBRReceiver.EXTRA_FMM_STATUS, WalletBRReceiver.EXTRA_FMM_STATUS_UNLOCK));
            // The unlock does not finish within the first idle. The loop polls up to 50 times with
            // 100 ms sleeps, about 5 seconds at most, idling the main looper each round so queued
            // callbacks run, and stops as soon as the flag clears.
            for (int i = 0; i < 50 && FrameworkUtils.isFmmLockEnabled(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(FrameworkUtils.isFmmLockEnabled());
            // Fails if the flag is still set when the polling ends, or if the server was never
            // unlocked.
            assertFalse(server.isLocked());
        } finally {
            // Stopping the server, resetting the account singleton and lifting the forced locked
            // screen in finally keeps this static state from reaching later tests, even when an
            // assertion fails.
            server.stop();
            SamsungAccountManager.reset();
            SPassActivityManager.forceLockedScreen(false);
        }
    }
}
