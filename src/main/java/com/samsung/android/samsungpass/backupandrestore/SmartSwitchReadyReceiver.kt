/*
 * Receives the readiness broadcast for a device-to-device transfer and checks the sender's
 * conditions. It then either reports one failure code through the repository or forwards the same
 * intent to BackupAndRestoreService as a foreground service. The checks run in a fixed order, and
 * the first failing one decides the single error sent.
 */
package com.samsung.android.samsungpass.backupandrestore

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import annotations.Keep2
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchErrorCode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
@Keep2
class SmartSwitchReadyReceiver : Hilt_SmartSwitchReadyReceiver() {
    @Inject
    lateinit var smartSwitchRepository: SmartSwitchRepository

    override fun onReceive(context: Context, intent: Intent?) {
        // super.onReceive must run first because Hilt injects smartSwitchRepository there, and the
        // repository is used below.
        super.onReceive(context, intent)
        // A null intent or absent extras default to version 0 and false, so a null intent always
        // fails the version check with NOT_SUPPORTED_VERSION.
        val oldDeviceVersionCode = intent?.getIntExtra("versionCode", 0)
                ?: 0
        val oldDeviceSamsungAccount = intent?.getBooleanExtra("isSameSamsungAccount", false)
                ?: false
        AppLog.i(TAG, "onReceive ${intent?.action} oldDeviceVersion : $oldDeviceVersionCode isSameSamsungAccount : $oldDeviceSamsungAccount")
        // The old device's app must be recent enough to transfer its data
        if (oldDeviceVersionCode < 430300900) {
            smartSwitchRepository.sendReadyFailResponse(SmartSwitchErrorCode.NOT_SUPPORTED_VERSION)
        } else if (!oldDeviceSamsungAccount) {
            smartSwitchRepository.sendReadyFailResponse(SmartSwitchErrorCode.DIFFERENT_ACCOUNT)
        } else if (FrameworkUtils.isSignedUp()) {
            // This is reached only when the version and account checks pass. An app that is
            // already signed up rejects the transfer.
            smartSwitchRepository.sendReadyFailResponse(SmartSwitchErrorCode.ALREADY_SIGNED_IN)
        } else {
            val action = intent?.action
            // A missing or empty action leads to the default UNKNOWN_ERROR response.
            if (intent != null && action != null && action.isNotEmpty()) {
                if (!DeviceUtils.isNetworkConnected()) {
                    smartSwitchRepository.sendReadyFailResponse(SmartSwitchErrorCode.NETWORK_ERROR)
                    return
                }
                intent.apply {
                    // Retargeting the received intent keeps its action and extras for the service.
                    // The service is started in the foreground.
                    component = ComponentName(context, BackupAndRestoreService::class.java)
                }.also {
                    context.startForegroundService(it)
                }
            } else {
                smartSwitchRepository.sendReadyFailResponse()
            }
        }
    }

    companion object {
        private const val TAG = "#SmartSwitchReadyReceiver"
    }
}
