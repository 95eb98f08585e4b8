package com.samsung.android.samsungpass.common.scloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SCloudSyncManagerTest {
    private static final String AUTHORITY = "com.samsung.android.samsungpass.scloud";

    @Test
    public void syncSwitchIsWrittenToEverySignedInAccount() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        // Without an account there is nothing to sync.
        assertEquals(0, SCloudSyncManager.getIsSyncable());

        Account first = new Account("a@example.com", "com.osp.app.signin");
        Account second = new Account("b@example.com", "com.osp.app.signin");
        shadowOf(AccountManager.get(context)).addAccount(first);
        shadowOf(AccountManager.get(context)).addAccount(second);

        SCloudSyncManager.setIsSyncable(true);
        assertEquals(1, ContentResolver.getIsSyncable(first, AUTHORITY));
        assertEquals(1, SCloudSyncManager.getIsSyncable());

        SCloudSyncManager.setIsSyncable(false);
        assertEquals(0, ContentResolver.getIsSyncable(first, AUTHORITY));
        assertEquals(0, ContentResolver.getIsSyncable(second, AUTHORITY));
    }
}
