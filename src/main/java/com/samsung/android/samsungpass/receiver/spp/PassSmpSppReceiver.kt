/*
 * Handles an incoming push-message intent by passing its "appData" string extra to the injected
 * PushManager, but only after sign-up; a message that arrives before sign-up or has no such extra
 * is logged and dropped.
 */
package com.samsung.android.samsungpass.receiver.spp

import android.content.Context
import android.content.Intent
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.remote.server.PushManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONException

@AndroidEntryPoint
class PassSmpSppReceiver : Hilt_PassSmpSppReceiver() {
    @Inject
    lateinit var pushManager: PushManager

    override fun messageReceived(context: Context?, intent: Intent?) {
        if (FrameworkUtils.isSignedUp() == false) {
            AppLog.e(TAG, "onReceive - Not signed up")
            return
        }
        val appDataStr = intent?.getStringExtra("appData")
        if (appDataStr == null) {
            AppLog.w(TAG, "Fail to get data from Push message")
            return
        }
        AppLog.v(TAG, "Original APP_DATA : $appDataStr")
        // Only JSONException is caught, so a malformed payload is logged and ignored, while any
        // other exception from executePushEvent leaves this method.
        try {
            pushManager.executePushEvent(appDataStr)
        } catch (e: JSONException) {
            AppLog.v(TAG, e.message, e)
            AppLog.e(TAG, "Fail to parse data from Push message: ${e.message}")
        }
    }

    companion object {
        private val TAG: String = PassSmpSppReceiver::class.java.getSimpleName()
    }
}
