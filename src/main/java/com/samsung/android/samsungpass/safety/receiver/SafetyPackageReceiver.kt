/*
 * Receives the package-replaced broadcast or the custom start-check action and, when the user is
 * signed up and the bulk decryption gate passes, schedules SafetyCheckService as job 9995. No new
 * job is scheduled while that id is already running. An IllegalArgumentException from scheduling
 * is logged instead of thrown.
 */
package com.samsung.android.samsungpass.safety.receiver

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ApplicationUtils
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.safety.service.SafetyCheckService

class SafetyPackageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        AppLog.i(TAG, "onReceive ${intent?.action}")
        if (intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED ||
            intent?.action == "com.samsung.android.samsungpass.ACTION_START_CHECK_SAFETY"
            ) {
            if (FrameworkUtils.isSignedUp() && isBulkDecryptionSupport()) {
                val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                // Uses the same id 9995 as the job built below, so a check already in progress is
                // not replaced by scheduling a job with that id.
                if (ApplicationUtils.isJobServiceRunning(context, 9995)) {
                    return
                }

                try {
                    // The job waits for any network connection, and retries use linear backoff
                    // starting at 1000 ms.
                    jobScheduler.schedule(
                        JobInfo.Builder(
                            9995,
                            ComponentName(context, SafetyCheckService::class.java)
                        )
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setBackoffCriteria(1000, JobInfo.BACKOFF_POLICY_LINEAR)
                            .build()
                    )
                } catch (e: IllegalArgumentException) {
                    AppLog.w(TAG, "Cannot launch SafetyCheckService : $e")
                }
            }
        }
    }

    /**
     * SafetyCheckService.onStartJob applies the same version and device test again, so a scheduled
     * job that starts runs the check unless this state changed in between.
     */
    private fun isBulkDecryptionSupport(): Boolean {
        return DeviceUtils.getApkVersionCode("com.samsung.android.authfw") >= 400100000 &&
                !DeviceFeature.isJDMDevice()
    }

    companion object {
        private const val TAG = "#SafetyPackageReceiver"
    }
}
