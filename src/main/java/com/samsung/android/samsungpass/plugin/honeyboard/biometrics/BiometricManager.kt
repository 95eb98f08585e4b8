/*
 * Runs one fingerprint session with a dialog and reports its outcome to a listener. authenticate
 * stores the listener, shows an AuthenticationDialog, and starts the FingerprintHelper biometric
 * with a BiometricCallback. Sensor results and dialog cancels are not acted on where they arrive.
 * They become message codes posted to a Handler, and messageHandler does the work on that
 * handler's thread. It either updates the dialog's guide, or, on success, cancel or final failure,
 * calls the listener and then dismissDialog. resultListener, currentBiometric and authDialog are
 * the state shared across these steps.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.biometrics

import android.content.Context
import android.os.Handler
import android.os.Message

import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.plugin.honeyboard.utils.SamsungAnalyticsLogs

class BiometricManager(context: Context) {
    private val TAG: String = BiometricManager::class.java.simpleName
    private var authDialog: AuthenticationDialog? = null
    private var currentBiometric: Biometrics? = null
    /**
     * Without an explicit looper, the Handler binds to the looper of the thread that constructs
     * this manager, so that thread must have a Looper. Returning true marks every message as
     * handled.
     */
    private val messageHandler: Handler = Handler(Handler.Callback {
        messageHandler(it)
        true
    })

    private var resultListener: BiometricListener? = null

    val context: Context

    interface BiometricListener {
        fun onSuccess()

        fun onFail()
    }

    /**
     * Turns each sensor outcome into a message rather than touching the dialog or listener from
     * the callback's own thread.
     */
    inner class BiometricCallback : Biometrics.AuthenticationListener {
        override fun onFinished(
            authRequestType: String,
            authResultType: Int,
            authResultArgs: Biometrics.AuthResultArgs?
        ) {
            Log.i(
                "HBDPI",
                TAG,
                "AuthenticationListener : authRequestType = $authRequestType, authResultType = $authResultType"
            )
            when (authResultType) {
                Biometrics.AuthResult.SUCCESS -> {
                    Log.i(
                        "HBDPI",
                        TAG,
                        "Success"
                    )
                    messageHandler.sendEmptyMessage(MSG_SUCCESS)

                    SamsungAnalyticsLogs.insertEvent(
                        "PS024",
                        "PS0161",
                        1L
                    )
                }

                Biometrics.AuthResult.HELP -> {
                    Log.w(
                        "HBDPI",
                        TAG,
                        "Help"
                    )
                    // A HELP result without arguments ends the session as a failure.
                    if (authResultArgs == null) {
                        messageHandler.sendEmptyMessage(MSG_FAIL)
                    } else {
                        val message = Message()
                        message.what =
                            MSG_SHOW_HELP_GUIDE
                        // arg1 carries the original error code and obj the text;
                        // MSG_SHOW_HELP_GUIDE reads them back, casting obj to String.
                        message.arg1 = authResultArgs.originErrorCode
                        message.obj = authResultArgs.resultString
                        messageHandler.sendMessage(message)
                    }
                }

                Biometrics.AuthResult.FAIL -> {
                    Log.e("HBDPI", TAG, "Fail")
                    // A FAIL result only refreshes the dialog guide; the session continues and the
                    // listener is not told.
                    messageHandler.sendEmptyMessage(MSG_SHOW_FAIL_GUIDE)

                    SamsungAnalyticsLogs.insertEvent(
                        "PS024",
                        "PS0161",
                        0L
                    )
                }

                Biometrics.AuthResult.ERROR -> {
                    Log.e("HBDPI", TAG, "Error")
                    // Error code 9 means lockout, 16 permanent lockout and 7 timeout. Any other
                    // error, or missing arguments, ends the session as a failure.
                    if (authResultArgs != null && Biometrics.ErrorCode.FINGERPRINT_OPERATION_DENIED == authResultArgs.errorCode) {
                        val message = Message()
                        message.what =
                            MSG_SHOW_ERROR_LOCK_OUT
                        message.obj = authResultArgs.resultString
                        messageHandler.sendMessage(message)
                    } else if (authResultArgs != null && Biometrics.ErrorCode.FINGERPRINT_OPERATION_DENIED_PERMANENT == authResultArgs.errorCode) {
                        val message = Message()
                        message.what =
                            MSG_SHOW_ERROR_LOCK_OUT_PERMANENT
                        message.obj = authResultArgs.resultString
                        messageHandler.sendMessage(message)
                    } else if (authResultArgs != null && Biometrics.ErrorCode.FINGERPRINT_TIME_OUT == authResultArgs.errorCode) {
                        val message = Message()
                        message.what =
                            FINGERPRINT_TIME_OUT
                        message.obj = authResultArgs.resultString
                        messageHandler.sendMessage(message)
                    } else {
                        messageHandler.sendEmptyMessage(MSG_FAIL)
                    }
                }

                // CANCEL and SKIP are only logged and post no message, so the listener hears
                // nothing from these results.
                Biometrics.AuthResult.CANCEL -> {
                    Log.e("HBDPI", TAG, "Cancel")
                }

                Biometrics.AuthResult.SKIP -> {
                    Log.e("HBDPI", TAG, "Skip")
                }

                else -> Log.e(
                    "HBDPI",
                    TAG,
                    "mBiometricAuthenticationListener has the unhandled case : $authResultType"
                )
            }
        }
    }

    inner class DialogCallback : AuthenticationDialog.AuthListener {
        override fun onCancel() {
            messageHandler.sendEmptyMessage(MSG_CANCEL)

            SamsungAnalyticsLogs.insertEvent(
                "PS024",
                "PS0162"
            )
        }

        /**
         * Restarts the same biometric with a fresh callback; this does nothing once dismissDialog
         * has cleared currentBiometric.
         */
        override fun resumeAuth() {
            if (currentBiometric != null) {
                currentBiometric!!.authenticate(
                    false,
                    BiometricCallback()
                )
            }
        }
    }

    /**
     * Clearing the listener and biometric first means later queued messages find no listener, so
     * onSuccess or onFail fires at most once per session.
     */
    private fun dismissDialog() {
        resultListener = null
        currentBiometric = null
        if (authDialog != null && authDialog!!.isShowing()) {
            if (authDialog != null) {
                authDialog!!.dismiss()
            }
        }
    }

    private fun messageHandler(msg: Message) {
        when (msg.what) {
            MSG_SUCCESS -> {
                // The listener is called before dismissDialog clears it.
                if (resultListener != null) {
                    resultListener!!.onSuccess()
                }
                dismissDialog()
            }

            // MSG_CANCEL stops the sensor before calling onFail; MSG_FAIL calls onFail first, then
            // stops the sensor.
            MSG_CANCEL -> {
                if (currentBiometric != null) {
                    currentBiometric!!.cancelAuthentication()
                }
                if (resultListener != null) {
                    resultListener!!.onFail()
                }
                dismissDialog()
            }

            MSG_FAIL -> {
                if (resultListener != null) {
                    resultListener!!.onFail()
                }
                if (currentBiometric != null) {
                    currentBiometric!!.cancelAuthentication()
                }
                dismissDialog()
            }

            // Guide updates apply only while the dialog is showing; otherwise the message is
            // dropped.
            MSG_SHOW_HELP_GUIDE -> if (authDialog != null && authDialog!!.isShowing()) {
                if (authDialog != null) {
                    authDialog!!.updateGuideOnHelp(
                        msg.arg1,
                        msg.obj as String
                    )
                }
            }

            MSG_SHOW_FAIL_GUIDE -> if (authDialog != null && authDialog!!.isShowing()) {
                if (authDialog != null) {
                    authDialog!!.updateGuideOnFail()
                }
            }

            MSG_SHOW_ERROR_LOCK_OUT -> {
                Log.e("HBDPI", TAG, "FINGERPRINT_OPERATION_DENIED")
                if (authDialog != null && authDialog!!.isShowing()) {
                    if (authDialog != null) {
                        authDialog!!.updateOnLockout()
                    }
                }
            }

            MSG_SHOW_ERROR_LOCK_OUT_PERMANENT -> {
                Log.e("HBDPI", TAG, "FINGERPRINT_OPERATION_DENIED_PERMANENT")
                if (authDialog != null && authDialog!!.isShowing()) {
                    if (authDialog != null) {
                        authDialog!!.updateOnLockoutPermanent()
                    }
                }
            }

            // A timeout stops the sensor but keeps the listener and the dialog, which switches to
            // its timeout state, so resumeAuth can start scanning again.
            FINGERPRINT_TIME_OUT -> {
                Log.e("HBDPI", TAG, "FINGERPRINT_TIME_OUT")
                if (authDialog != null && authDialog!!.isShowing()) {
                    if (currentBiometric != null) {
                        currentBiometric!!.cancelAuthentication()
                    }
                    if (authDialog != null) {
                        authDialog!!.updateOnTimeOut()
                    }
                }
            }
        }
    }

    fun authenticate(
        listener: BiometricListener,
        themeContext: Context
    ) {
        // When the helper is null, the dialog still shows but no scan starts.
        currentBiometric = FingerprintHelper.getInstance(context)
        resultListener = listener
        authDialog = AuthenticationDialog(
            themeContext
        )
        // The dialog is shown before scanning starts, so early results find a showing dialog to
        // update.
        authDialog!!.show(DialogCallback())

        SamsungAnalyticsLogs.insertScreenView("PS024")
        if (currentBiometric != null) {
            currentBiometric!!.authenticate(
                false,
                BiometricCallback()
            )
        }
    }

    fun dismissAuth() {
        Log.i(
            "HBDPI",
            TAG,
            "dismiss Auth"
        )
        // Posting, rather than acting directly, queues this cancel behind any results already
        // waiting. It then ends the session like a user cancel, calling onFail if a listener is
        // still set.
        messageHandler.sendEmptyMessage(MSG_CANCEL)
    }

    val isAuthDialogShowing: Boolean?
        get() = authDialog?.isShowing()

    companion object {
        const val MSG_SUCCESS: Int = 0
        const val MSG_CANCEL: Int = 1
        const val MSG_FAIL: Int = 2
        const val MSG_SHOW_HELP_GUIDE: Int = 3
        const val MSG_SHOW_FAIL_GUIDE: Int = 4
        const val MSG_SHOW_ERROR_LOCK_OUT: Int = 5
        const val MSG_SHOW_ERROR_LOCK_OUT_PERMANENT: Int = 6
        // These codes are local to this handler; 7 has the same value as
        // Biometrics.ErrorCode.FINGERPRINT_TIME_OUT but is a separate constant.
        const val FINGERPRINT_TIME_OUT: Int = 7
    }

    init {
        this.context = context
    }
}
