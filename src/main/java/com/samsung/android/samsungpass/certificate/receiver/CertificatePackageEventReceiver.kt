/*
 * Reacts to an app update, or to a custom refresh-certificate broadcast, by scheduling a job with
 * id 9996 that runs CertificateSerialCheckService once a network is available. It does nothing
 * when preferences show no certificate, or when ApplicationUtils.isJobServiceRunning reports job
 * 9996 as running, so repeated broadcasts do not start overlapping checks.
 */
package com.samsung.android.samsungpass.certificate.receiver

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ApplicationUtils

class CertificatePackageEventReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "CertificatePackageEventReceiver"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AppLog.i(TAG, "onReceive ${intent?.action}")

        // The early return needs both comparisons to fail; a null intent has a null action and
        // also returns here.
        if (intent?.action != Intent.ACTION_MY_PACKAGE_REPLACED &&
            intent?.action != "com.samsung.android.samsungpass.ACTION_REFRESH_CERTIFICATE_STATE"
        ) return

        if (SharedPreferenceUtil.getBoolean(context, "pass_mDL_storage", "key_certificate_exist", false).not()) return

        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        if (ApplicationUtils.isJobServiceRunning(context, 9996)) return

        // The id must match the one checked above; scheduling an id that is already pending
        // replaces that job. The 1000 ms linear backoff applies only if the job asks to be
        // rescheduled.
        jobScheduler.schedule(
            JobInfo.Builder(
                9996,
                ComponentName(context, CertificateSerialCheckService::class.java)
            )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setBackoffCriteria(1000, JobInfo.BACKOFF_POLICY_LINEAR)
                .build()
        )
    }

}
