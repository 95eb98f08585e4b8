/*
 * Drives SamsungPassHelperActivity from the intent PassActivityManager starts. For the unlock
 * path, it answers the unlock screen the helper launches, then checks the code the callback
 * records and the find-my-mobile lock flag. results is an instance field, and JUnit 4 makes a new
 * instance for each test, so each test starts with an empty list.
 */
package com.samsung.android.samsungpass.passservice.activity;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SamsungPassHelperActivityTest {
    private final List<Integer> results = new ArrayList<>();

    /** Asks to unlock the pass locked by find-my-mobile and answers the unlock screen with the given result. */
    private void unlock(int resultCode) {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // The flag is set first so that unlockFMM has a lock to clear.
        SettingHelper.setFlagDeviceIsLockedByFMM(true);
        PassActivityManager.unlockFMM((code, data) -> results.add(code));
        // The intent unlockFMM started is built into a real activity, so its onCreate runs with
        // that intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        SamsungPassHelperActivity helper = Robolectric.buildActivity(SamsungPassHelperActivity.class, started).create().get();
        Intent unlockScreen = shadowOf(helper).getNextStartedActivityForResult().intent;
        assertEquals("com.samsung.android.samsungpass.UNLOCK_SAMSUNGPASS", unlockScreen.getAction());
        // Returns resultCode as if the unlock screen had finished; the tests expect RESULT_OK to
        // give 0 and clear the flag, and RESULT_CANCELED to give 255 and keep it.
        shadowOf(helper).receiveResult(unlockScreen, resultCode, new Intent());
        assertTrue(helper.isFinishing());
    }

    @Test
    public void anUnlockedPassClearsTheLockAndReportsSuccess() {
        unlock(RESULT_OK);

        assertEquals(List.of(0), results);
        assertFalse(SettingHelper.getFlagDeviceIsLockedByFMM());
    }

    @Test
    public void aCollectWithoutServerCertificatesReportsAnErrorAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // With both server certificate arguments null, the helper is expected to report 255 as
        // soon as it is created and then finish.
        PassActivityManager.collectCI("partnerApp", null, null, (code, data) -> results.add(code));
        Intent started = shadowOf(app).getNextStartedActivity();
        SamsungPassHelperActivity helper = Robolectric.buildActivity(SamsungPassHelperActivity.class, started).create().get();

        assertEquals(List.of(255), results);
        assertTrue(helper.isFinishing());
    }

    @Test
    public void aCancelledUnlockKeepsTheLockAndReportsAnError() {
        unlock(RESULT_CANCELED);

        assertEquals(List.of(255), results);
        assertTrue(SettingHelper.getFlagDeviceIsLockedByFMM());
    }
}
