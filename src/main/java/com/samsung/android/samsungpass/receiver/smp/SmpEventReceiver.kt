/*
 * Reacts to SMP SDK broadcasts and to this app's own package update. Init and push registration
 * results are only logged, except that a successful registration, like a token change, asks the
 * injected PushManager to upload the token. A package replacement is reported to the SDK through
 * Smp.appUpdated. Hilt injects PushManager during super.onReceive, so that call must come before
 * any use of the field.
 */
package com.samsung.android.samsungpass.receiver.smp

import android.content.Context
import android.content.Intent

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.remote.server.PushManager
import com.samsung.android.sdk.smp.Smp
import com.samsung.android.sdk.smp.SmpException

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class SmpEventReceiver : Hilt_SmpEventReceiver() {

    @Inject
    lateinit var mPushManager: PushManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A null action becomes an empty string, which matches no branch, so such an intent is
        // only logged.
        val action = intent.action ?: ""

        AppLog.i(TAG, "onReceive $action")
        when (action) {
            "com.samsung.android.sdk.smp.smpInitResult",
            "com.samsung.android.sdk.smp.smpInitializeResult" -> {
                // A missing is_success extra counts as failure.
                if (intent.getBooleanExtra("is_success", false)) {
                    AppLog.i(TAG, "smp init success")
                } else {
                    val errorCode = intent.getStringExtra("error_code")
                    val errorMessage = intent.getStringExtra("error_message")
                    AppLog.w(TAG, "smp init fail")
                    AppLog.w(TAG, "error code : $errorCode, error message : $errorMessage")
                }
            }

            "com.samsung.android.sdk.smp.pushRegistrationResult" -> {
                if (intent.getBooleanExtra("is_success", false)) {
                    val pushType = intent.getStringExtra("push_type")
                    val pushToken = intent.getStringExtra("push_token")
                    AppLog.i(TAG, "smp registration success")
                    AppLog.d(TAG, "push type : $pushType, push token : $pushToken")
                    // The upload is requested only on success. The type and token read from the
                    // extras are used here only for logging.
                    mPushManager.requestUploadSmpToken()
                } else {
                    val pushType = intent.getStringExtra("push_type")
                    val errorCode = intent.getStringExtra("error_code")
                    val errorMessage = intent.getStringExtra("error_message")
                    AppLog.w(TAG, "smp registration fail : $pushType")
                    AppLog.w(TAG, "error code : $errorCode, error message : $errorMessage")
                }
            }

            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                try {
                    // Only the two SDK exceptions below are caught. Each is logged and the
                    // broadcast is otherwise ignored.
                    Smp.appUpdated(context)
                } catch (e: SmpException.NullArgumentException) {
                    AppLog.w(TAG, "onReceive is error : $e")
                } catch (e: SmpException.IllegalStateException) {
                    AppLog.w(TAG, "onReceive is error : $e")
                }
            }

            "com.samsung.android.sdk.smp.pushTokenChanged" -> {
                AppLog.i(TAG, "fcm token is changed")
                // A changed token takes the same upload path as a successful registration, without
                // reading any extras.
                mPushManager.requestUploadSmpToken()
            }
        }
    }

    companion object {
        private val TAG = SmpEventReceiver::class.java.simpleName
    }

}
