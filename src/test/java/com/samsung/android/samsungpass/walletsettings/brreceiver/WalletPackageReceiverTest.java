/*
 * Calls WalletPackageReceiver.onReceive directly with package events while the wallet is marked
 * migrated. It checks that data-cleared and replacing-removal events of other kinds schedule
 * nothing, and that a data-cleared event for the watched package schedules exactly one
 * WalletDataClearedJobService job.
 */
package com.samsung.android.samsungpass.walletsettings.brreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletPackageReceiverTest {
    private static Intent event(String action, String pkg) {
        // Package broadcasts carry the package in a "package:" data URI, so the receiver can read
        // the name from the intent data.
        return new Intent(action, Uri.parse("package:" + pkg));
    }

    @Test
    public void passDataIsClearedOnlyWhenTheMigratedWalletLosesItsData() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // The wallet is marked migrated, so only the kind of event can decide whether a job is
        // scheduled.
        WalletUtil.setWalletMigrated(true);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        WalletPackageReceiver receiver = new WalletPackageReceiver();

        // The two non-triggers: data cleared for another package, and a removal of the watched
        // package with EXTRA_REPLACING set, which marks an update rather than an uninstall.
        receiver.onReceive(app, event(Intent.ACTION_PACKAGE_DATA_CLEARED, "com.other.app"));
        receiver.onReceive(app, event(Intent.ACTION_PACKAGE_REMOVED, "com.samsung.android.spay")
                .putExtra(Intent.EXTRA_REPLACING, true));
        // Neither event may leave a pending job.
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        receiver.onReceive(app, event(Intent.ACTION_PACKAGE_DATA_CLEARED, "com.samsung.android.spay"));
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        // The one data-cleared event for the watched package schedules exactly one job, and it is
        // WalletDataClearedJobService.
        assertEquals(1, jobs.size());
        assertEquals(WalletDataClearedJobService.class.getName(), jobs.get(0).getService().getClassName());
    }
}
