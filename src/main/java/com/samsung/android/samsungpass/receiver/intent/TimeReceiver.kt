/*
 * Lets one listener hear about system clock and time zone changes by registering a broadcast
 * receiver on the application context while a listener is set. registerListener stores the
 * listener and registers the receiver once. unregisterListener removes the receiver and clears the
 * listener, so a later registerListener starts afresh. Only one listener is kept: a second
 * registerListener replaces it without registering again.
 */
package com.samsung.android.samsungpass.receiver.intent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog

class TimeReceiver {
    private val TAG: String = TimeReceiver::class.java.simpleName

    private val mContext: Context = SamsungPassApplicationContext.getApplicationContext()

    private var mBroadcastReceiverTime: BroadcastReceiver? = null
    private var mTimeChangeListener: TimeChangeListener? = null

    private fun registerBroadcastReceiverTime(register: Boolean) {
        if (register) {
            // The receiver is already registered, so it is kept rather than registered twice. The
            // new listener still takes effect, because onReceive reads the field each time a
            // broadcast arrives.
            if (mBroadcastReceiverTime != null) {
                return
            }
            mBroadcastReceiverTime = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    AppLog.d(TAG, "onReceive : ${intent.action}")
                    if (intent.action == Intent.ACTION_TIMEZONE_CHANGED
                        || intent.action == Intent.ACTION_TIME_CHANGED
                    ) {
                        // With no listener set, a matching broadcast is only logged.
                        mTimeChangeListener?.onChanged()
                    }
                }
            }

            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
            mContext.registerReceiver(
                mBroadcastReceiverTime,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            // Does nothing when no receiver is registered, so a repeated unregister call throws
            // nothing.
            mBroadcastReceiverTime?.let {
                mContext.unregisterReceiver(mBroadcastReceiverTime)
                mBroadcastReceiverTime = null
                mTimeChangeListener = null
            }
        }
    }

    interface TimeChangeListener {
        fun onChanged()
    }

    fun registerListener(listener: TimeChangeListener) {
        mTimeChangeListener = listener
        registerBroadcastReceiverTime(true)
    }

    fun unregisterListener() {
        registerBroadcastReceiverTime(false)
    }
}
