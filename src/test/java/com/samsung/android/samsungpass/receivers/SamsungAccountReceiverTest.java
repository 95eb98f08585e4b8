/*
 * Checks how SamsungAccountReceiver handles the re-sign-in completed broadcast. On a device the
 * framework reports as signed up, the device's com.osp.app.signin account becomes syncable for the
 * pass cloud authority; before sign-up, its sync state is left untouched. The account is added
 * through Robolectric's AccountManager shadow, and the framework is replaced by a Device whose
 * flag the test flips between two direct onReceive calls. tearDown clears the replacement
 * framework.
 */
package com.samsung.android.samsungpass.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's account receiver (built, not declared: the program's receiver/ copy holds the account actions). */
@RunWith(RobolectricTestRunner.class)
public class SamsungAccountReceiverTest {
    /**
     * The only action sent; the intents carry no extras.
     */
    private static final String RESIGNIN = "com.samsung.account.SAMSUNGACCOUNT_RESIGNIN_COMPLETED";

    static class Device extends MockPassFramework {
        boolean signedUp;

        @Override public boolean isSignedUp() { return signedUp; }
    }

    @After
    public void putFrameworkBack() {
        FrameworkHelper.setMock(null);
    }

    /** The account signed in again on a signed-up device: the account's pass data syncs with the cloud again; before sign-up it is left alone. */
    @Test
    public void resignInMakesTheAccountSyncableOnceSignedUp() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // The receiver can find this account through AccountManager by its type once the shadow
        // holds it.
        Account account = new Account("user@example.com", "com.osp.app.signin");
        shadowOf(AccountManager.get(app)).addAccount(account);
        Device device = new Device();
        FrameworkHelper.setMock(device);

        new SamsungAccountReceiver().onReceive(app, new Intent(RESIGNIN));
        // getIsSyncable is positive only when syncing is on; 0 (off) or a negative value (not yet
        // set) both show the receiver changed nothing.
        assertTrue(ContentResolver.getIsSyncable(account, "com.samsung.android.samsungpass.scloud") <= 0);

        device.signedUp = true;
        new SamsungAccountReceiver().onReceive(app, new Intent(RESIGNIN));
        // Once signed up, the same broadcast sets syncable to exactly 1.
        assertEquals(1, ContentResolver.getIsSyncable(account, "com.samsung.android.samsungpass.scloud"));
    }
}
