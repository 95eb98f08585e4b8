/*
 * Handles incoming Firebase data messages for a signed-up user and routes them by the contentType
 * in the appData JSON string. Type 100 shows an update notification, and type 101 builds an
 * FcmData from the nested content JSON and may show a notification. Every other value goes to
 * PushManager, including the -1 used when appData or its contentType is missing. Messages with no
 * data, or received before sign-up, are dropped.
 */
package com.samsung.android.samsungpass.receiver.smp

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.receiver.fcm.FcmData
import com.samsung.android.samsungpass.remote.server.PushManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint
class SmpMessageService : Hilt_SmpMessageService() {

    @Inject
    lateinit var pushManager: PushManager

    override fun messageReceived(remoteMessage: RemoteMessage) {
        AppLog.i(
            TAG, "fcm message received(), From : ${remoteMessage.from}"
        )

        // A message with an empty data map carries nothing to route.
        if (remoteMessage.data.isEmpty()) {
            return
        }

        if (!FrameworkUtils.isSignedUp()) {
            AppLog.e(TAG, "onReceive - Not signed up")
            return
        }

        val appData = remoteMessage.data[EXTRA_APP_DATA]
        // For example, appData {"contentType":101} gives 101, and appData without that key gives
        // -1 through optInt's default. Malformed JSON is logged and the message is dropped.
        val contentType: Int = if (appData == null) {
            -1
        } else {
            try {
                JSONObject(appData).optInt("contentType", -1)
            } catch (e: JSONException) {
                AppLog.e(TAG, "onReceive - invalid json format : $e")
                return
            }
        }

        AppLog.d(TAG, "onReceive appData = $appData, data = ${remoteMessage.data}")
        // JSONException and NullPointerException from the push manager path are logged instead of
        // leaving the callback. The two local handlers catch their own exceptions.
        try {
            // 100: update request, 101: FCM notification, anything else goes to the push manager
            when (contentType) {
                100 -> handleUpdateRequest(appData)
                101 -> handleFcmMessage(appData)
                else -> pushManager.executePushEvent(appData)

            }
        } catch (e: JSONException) {
            AppLog.e(TAG, "onReceive - invalid json format : $e")
        } catch (e: NullPointerException) {
            AppLog.e(TAG, "onReceive - NullPointerException: $e")
        }
    }

    private fun handleFcmMessage(appData: String?) {
        try {
            // optString returns an empty string when the content key is missing, which ends
            // handling here. Otherwise the content JSON is parsed by Gson into FcmData.
            val content = appData?.let { JSONObject(it).optString(EXTRA_CONTENT) }
            if (content != null && content.isEmpty()) {
                AppLog.e(TAG, "FcmData is null")
                return
            }
            val fcmData = Gson().fromJson(content, FcmData::class.java)
            if (fcmData.getNeedNotification()) {
                SPassNotificationManager.showFCMNotification(fcmData.getTitle(),
                    fcmData.getContent(),
                    fcmData.deeplink)
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "handleFcmMessage error " + e.message)
        }
    }

    private fun handleUpdateRequest(appData: String?) {
        try {
            val content = appData?.let { JSONObject(it).optString(EXTRA_CONTENT) }
            if (content != null && content.isEmpty()) {
                AppLog.e(TAG, "FcmData is null")
                return
            }
            val fcmData = Gson().fromJson(content, FcmData::class.java)
            // A non-empty deeplink from the payload is used, and otherwise the fixed update
            // deeplink serves as fallback. For example, content {} leaves deeplink null, so the
            // fallback is shown.
            fcmData.deeplink?.takeIf { it.isNotEmpty() }?.let {
                SPassNotificationManager.showUpdateNotification(fcmData.deeplink)
            } ?: run {
                SPassNotificationManager.showUpdateNotification("samsungpass://update")
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "handleFcmMessage error " + e.message)
        }
    }

    companion object {
        private val TAG = SmpMessageService::class.java.simpleName

        private const val EXTRA_APP_DATA = "appData"
        private const val EXTRA_CONTENT = "content"
    }
}
