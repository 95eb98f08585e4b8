/*
 * Runs a one-second countdown for a fingerprint lockout and saves the remaining time in
 * SharedPreferences, so a later handle call resumes it. handle stores the listener, loads the
 * saved milliseconds, builds a timer from them (or 31 s when none are saved) and starts it. Each
 * tick saves the remaining time and passes whole seconds to updateMessage; finishing saves 0,
 * drops the timer and calls onLockOutTimerFinished.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.biometrics

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer

import com.samsung.android.samsungpass.base.common.logging.Log

import java.util.concurrent.TimeUnit

class LockoutHandler(val context: Context) {

    private val tag = LockoutHandler::class.java.simpleName
    private var expirationTimer: ExpirationTimer? = null
    /**
     * Null until handle loads it, so resetPreferences does nothing before then.
     */
    var prefs: SharedPreferences? = null
    /**
     * Set by handle before any timer starts, so the timer callbacks always find it initialized.
     */
    private lateinit var lockOutListener: LockOutCallBack

    inner class ExpirationTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        private var expirationTime: Long = 0

        override fun onTick(millisUntilFinished: Long) {
            expirationTime = millisUntilFinished
            prefs!!.edit().putLong(TIMER_DEADLINE_LEFT, expirationTimer!!.expirationTime).apply()
            lockOutListener.updateMessage(formattedTimeFromMillis)
        }

        override fun onFinish() {
            onTimerFinished()
        }

        fun startTimer() {
            // Cancelling first makes a repeated call restart from the full duration the timer was
            // built with.
            cancel()
            start()
        }

        private val formattedTimeFromMillis: Long
            get() {
                // toSeconds truncates: 12 400 ms left gives 12.
                val seconds = TimeUnit.MILLISECONDS.toSeconds(expirationTime)
                return seconds
            }
    }

    private fun onTimerFinished() {
        Log.i(TAG, tag, "onTimerFinished")
        val editor = prefs?.edit() ?: return
        editor.putLong(TIMER_DEADLINE_LEFT, 0)
        editor.apply()
        expirationTimer = null
        lockOutListener.onLockOutTimerFinished()
    }

    private fun getPreferences() {
        prefs = context.getSharedPreferences(FINGERPRINT_LOCKOUT_TIMER_COUNT_STORAGE, Context.MODE_PRIVATE)
        prefs?.let {
            val timerDeadlineLeft = it.getLong(TIMER_DEADLINE_LEFT, 0)
            // The old timer is cancelled so two countdowns never write to the same preference.
            expirationTimer?.cancel()
            expirationTimer = null

            // Zero means nothing is saved; a saved 9000 resumes a 9-second countdown, otherwise it
            // runs the full 31 000 ms.
            expirationTimer = if (timerDeadlineLeft == 0L) {
                ExpirationTimer(TIMEOUT_31_SEC, INTERVAL_MILLIS)
            } else {
                ExpirationTimer(timerDeadlineLeft, INTERVAL_MILLIS)
            }
        }
    }

    interface LockOutCallBack {
        fun updateMessage(expirationTime: Long)
        fun onLockOutTimerFinished()
    }

    fun handle(listener: LockOutCallBack) {
        Log.i(TAG, tag, "handle")

        lockOutListener = listener
        getPreferences()
        expirationTimer?.startTimer()
    }

    fun resetPreferences() {
        val editor = prefs?.edit() ?: return
        editor.putLong(TIMER_DEADLINE_LEFT, 0)
        editor.apply()
    }

    companion object {
        private const val TAG = "HBDPI"
        private const val TIMEOUT_31_SEC: Long = 31000
        private const val INTERVAL_MILLIS: Long = 1000
    }

    private val FINGERPRINT_LOCKOUT_TIMER_COUNT_STORAGE = "fingerprint_lockout_timer_count_storage"
    private val TIMER_DEADLINE_LEFT = "timer_deadline_left"
}
