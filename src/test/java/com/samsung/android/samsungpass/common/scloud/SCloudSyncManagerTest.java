/*
 * Checks the cloud-sync switch. With no account it reads 0; with two accounts of the signin type,
 * setIsSyncable writes 1 or 0 to both under the app's sync authority and reads back. A second test
 * installs the cloud package at version 530017000, toggles auto-sync and requests a sync. It then
 * waits for the sync library's policy load to leave None or Loading and resets that process-wide
 * state.
 */
package com.samsung.android.samsungpass.common.scloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sync.SyncPerformancePolicy;
import sync.SyncPolicyManager;

@RunWith(RobolectricTestRunner.class)
public class SCloudSyncManagerTest {
    /**
     * The sync authority the switch is written under, read here directly through ContentResolver.
     */
    private static final String AUTHORITY = "com.samsung.android.samsungpass.scloud";

    @Test
    public void syncSwitchIsWrittenToEverySignedInAccount() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        // Without an account there is nothing to sync.
        assertEquals(0, SCloudSyncManager.getIsSyncable());

        // Two accounts of the same type, so the test can show that one call sets every account.
        Account first = new Account("a@example.com", "com.osp.app.signin");
        Account second = new Account("b@example.com", "com.osp.app.signin");
        shadowOf(AccountManager.get(context)).addAccount(first);
        shadowOf(AccountManager.get(context)).addAccount(second);

        SCloudSyncManager.setIsSyncable(true);
        // ContentResolver reports 1 for syncable and 0 for not.
        assertEquals(1, ContentResolver.getIsSyncable(first, AUTHORITY));
        // The manager reads back 1 once its accounts have been set syncable.
        assertEquals(1, SCloudSyncManager.getIsSyncable());

        SCloudSyncManager.setIsSyncable(false);
        assertEquals(0, ContentResolver.getIsSyncable(first, AUTHORITY));
        // Turning the switch off is also written to both accounts.
        assertEquals(0, ContentResolver.getIsSyncable(second, AUTHORITY));
    }

    @Test
    public void withTheNewCloudAppTheSyncSwitchReadsBackAndASyncCanBeRequested() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        PackageInfo cloud = new PackageInfo();
        cloud.packageName = "com.samsung.android.scloud";
        cloud.versionCode = 530017000;
        shadowOf(context.getPackageManager()).installPackage(cloud);
        // The cached RPC setting is cleared before and after, so no value from an earlier test is
        // used or left behind.
        SCloudSyncManager.samsungCloudRPCSettingV2 = null;
        try {
            SCloudSyncManager.requestSetSyncAuto(true);
            assertTrue(SCloudSyncManager.getEnabledSyncAuto());
            // A null argument is accepted; this call starts the policy load that the finally block
            // waits on.
            SCloudSyncManager.requestSync(null);
            SCloudSyncManager.requestSetSyncAuto(false);
            assertFalse(SCloudSyncManager.getEnabledSyncAuto());
        } finally {
            SCloudSyncManager.samsungCloudRPCSettingV2 = null;
            // The sync library's policy state is the process's: once the load that the request started
            // has ended, it is left as a new process has it, for the other tests.
            for (int wait = 0; wait < 50 && (SyncPolicyManager.PolicyState.getPolicy().getStatus() == SyncPerformancePolicy.PolicyStatus.None
                    || SyncPolicyManager.PolicyState.getPolicy().getStatus() == SyncPerformancePolicy.PolicyStatus.Loading); wait++) {
                Thread.sleep(100);
            }
            // A new default policy and a cleared loading flag put the policy state back to where a
            // new process starts.
            SyncPolicyManager.PolicyState.setPolicy(new SyncPerformancePolicy());
            SyncPolicyManager.PolicyState.getLoadingFlag().set(false);
        }
    }
}
