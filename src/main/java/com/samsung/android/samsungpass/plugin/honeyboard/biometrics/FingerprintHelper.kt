/*
 * Runs one fingerprint authentication through SemFingerprintManager and reports each outcome to a
 * single listener as a status number plus optional result arguments. authenticate stores the
 * listener, creates a cancellation signal, adds icon colors and flag bits outside DeX mode, starts
 * the scan and arms a 60-second timeout message. FingerprintCallback clears that pending timeout
 * on every callback except the canceled error; failed and help callbacks re-arm it, so the window
 * restarts after each one, while success and error end it. If the timeout fires first,
 * messageHandler reports an error itself. cancelAuthentication cancels the signal and drops
 * pending messages and the listener, so later callbacks reach no one.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.biometrics

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.Message
import android.os.UserHandle

import androidx.core.content.ContextCompat

import com.samsung.android.bio.fingerprint.SemFingerprintManager
import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.plugin.honeyboard.R

/**
 * The constructor is private, so instances come only from the companion's getInstance.
 */
class FingerprintHelper private constructor(private val context: Context) : Biometrics {

    private val tag = FingerprintHelper::class.java.simpleName
    /**
     * Non-null from authenticate until cancelAuthentication; cancelling it stops the ongoing scan.
     */
    private var cancelSignal: CancellationSignal? = null
    val fingerprintManager: SemFingerprintManager = SemFingerprintManager.createInstance(context)
    private var authenticationListener: Biometrics.AuthenticationListener? = null

    /**
     * Returning true marks each message as handled; the timeout message is the only one this class
     * sends.
     */
    private val messageHandler = Handler(Handler.Callback {
        messageHandler(it)
        true
    })

    override fun authenticate(isDexMode: Boolean, authenticationListener: Biometrics.AuthenticationListener) {
        this.authenticationListener = authenticationListener
        cancelSignal = CancellationSignal()

        val optionBundle = Bundle()
        if (!isDexMode) {
            // The three bits are ORed together: 32 | 16 | 4 = 52 is stored under
            // "sem_privileged_attr".
            val flags = PRIVILEGED_FLAG_USE_KEYGUARD_ICON or DEFAULT_MAX_ATTEMPTS_STATUS or DEFAULT_FINGERPRINT_STATUS
            // The ARGB color int is written as unpadded hex after '#', so an opaque color gives
            // eight digits such as "#ff112233".
            val iconColor = "#".plus(Integer.toHexString(ContextCompat.getColor(context, R.color.hbd_fingerprint_icon_color)))
            val containerColor = "#".plus(Integer.toHexString(ContextCompat.getColor(context, R.color.hbd_fingerprint_container_color)))
            optionBundle.putString(EXTRA_KEY_ICON_COLOR, iconColor)
            optionBundle.putString(EXTRA_KEY_ICON_CONTAINER_COLOR, containerColor)
            optionBundle.putInt("sem_privileged_attr", flags)
        }

        // In DeX mode the bundle goes to the manager empty.
        cancelSignal?.let {
            fingerprintManager.authenticate(null, it, FingerprintCallback(), null, UserHandle.semGetCallingUserId(), optionBundle)
        }

        // Starts the 60 000 ms window; if no callback clears it, messageHandler reports a timeout.
        messageHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIMEOUT_MILLIS)
    }

    /**
     * A second call finds cancelSignal null and nothing pending, so it only clears the
     * already-null listener.
     */
    override fun cancelAuthentication() {
        cancelSignal?.let {
            it.cancel()
            cancelSignal = null
        }

        messageHandler.removeCallbacksAndMessages(null)
        authenticationListener = null
    }

    inner class FingerprintCallback : SemFingerprintManager.AuthenticationCallback() {

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            Log.i(TAG, tag, "onAuthenticationError: $errorCode $errString")
            // Maps the fingerprint error code to the result code reported to the listener
            val result = when (errorCode) {
                // Code 5 returns before the listener is told and before timeouts are cleared, so
                // the cancel caused by cancelAuthentication produces no callback.
                5 -> {
                    Log.i(TAG, tag, "skip event - FINGERPRINT_ERROR_CANCELED")
                    return
                }
                // Example: error 3 reaches the listener as AuthResultArgs(3, 7, text), error 1001
                // as (1001, 9, text), and an unmapped code such as 4 keeps its value in both
                // slots.
                1, 2 -> 8
                3 -> 7
                7, FINGERPRINT_MESSAGE_ERROR_TIMEOUT -> 9
                9 -> 16
                10 -> 15
                else -> errorCode
            }

            authenticationListener?.onFinished(
                "Fingerprint",
                4,
                Biometrics.AuthResultArgs(errorCode, result, errString.toString())
            )

            // An error ends the attempt, so the pending timeout is removed and not re-armed.
            messageHandler.removeCallbacksAndMessages(null)
        }

        override fun onAuthenticationFailed() {
            Log.i(TAG, tag, "onAuthenticationFailed")
            authenticationListener?.onFinished("Fingerprint", 3, null)

            // A failed match (status 3) keeps the scan going, so the 60-second window restarts
            // from now.
            messageHandler.removeCallbacksAndMessages(null)
            messageHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIMEOUT_MILLIS)
        }

        override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
            Log.i(TAG, tag, "onAuthenticationHelp: $helpCode $helpString")
            authenticationListener?.onFinished(
                "Fingerprint",
                2,
                Biometrics.AuthResultArgs(helpCode, helpCode, helpString.toString())
            )

            // Help events (status 2) pass the same code in both slots and also restart the timeout
            // window.
            messageHandler.removeCallbacksAndMessages(null)
            messageHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIMEOUT_MILLIS)
        }

        override fun onAuthenticationSucceeded(result: SemFingerprintManager.AuthenticationResult?) {
            Log.i(TAG, tag, "onAuthenticationSucceeded")
            authenticationListener?.onFinished("Fingerprint", 1, null)

            messageHandler.removeCallbacksAndMessages(null)
        }
    }

    private fun messageHandler(msg: Message) {
        Log.i(TAG, tag, "messageHandler : ${msg.what}")
        when (msg.what) {
            WHAT_TIMEOUT -> {
                // A timeout is reported with status 4, the same status as errors, with code 7 in
                // both slots.
                authenticationListener?.onFinished("Fingerprint", 4,
                        Biometrics.AuthResultArgs(7, 7, context.getString(R.string.fingerprint_error_timeout)))
            }
        }
    }

    /**
     * getInstance builds the helper from the first Context passed; later calls return that
     * instance and ignore their argument.
     */
    companion object : SingletonHolder<FingerprintHelper, Context>(::FingerprintHelper) {
        private const val TAG = "HBDPI"

        private const val WHAT_TIMEOUT = 1001
        private const val TIMEOUT_MILLIS: Long = 60000

        private const val FINGERPRINT_MESSAGE_ERROR_TIMEOUT = 1001

        private const val EXTRA_KEY_ICON_COLOR = "EXTRA_KEY_ICON_COLOR"
        private const val EXTRA_KEY_ICON_CONTAINER_COLOR = "EXTRA_KEY_ICON_CONTAINER_COLOR"

        private const val PRIVILEGED_FLAG_USE_KEYGUARD_ICON = 1 shl 5
        private const val DEFAULT_MAX_ATTEMPTS_STATUS = 1 shl 4
        private const val DEFAULT_FINGERPRINT_STATUS = 1 shl 2
    }
}
