/*
 * Receives the SIM application state broadcast and passes only the removed and loaded states on to
 * a listener as a boolean. Callers register an instance with the filter from getIntentFilter. The
 * listener is held weakly, so the receiver does not keep it alive; once it has been collected,
 * matching broadcasts are logged and dropped.
 */
package com.samsung.android.samsungpass.common.sim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import java.lang.ref.WeakReference

class SimStateChangedReceiver(simStateChangedListener: SimStateChangedListener) :
    BroadcastReceiver() {
    private val mListenerWeakReference: WeakReference<SimStateChangedListener?>

    init {
        mListenerWeakReference = WeakReference(simStateChangedListener)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            AppLog.e(TAG, "onReceive. Invalid intent.")
            return
        }
        if (ACTION_SIM_APPLICATION_STATE_CHANGED == intent.action) {
            // A missing extra defaults to 0, which equals SIM_STATE_REMOVED, so such an intent
            // reaches the listener as onSimLoaded(false).
            val simState = intent.getIntExtra("android.telephony.extra.SIM_STATE", 0)
            AppLog.i(TAG, "onReceive. simState: $simState")
            if (simState == SIM_STATE_REMOVED || simState == SIM_STATE_LOADED) {
                val listener = mListenerWeakReference.get()
                if (listener == null) {
                    AppLog.e(TAG, "onReceive. No listener.")
                    return
                }
                // LOADED maps to true and REMOVED maps to false; every other state was already
                // filtered out above.
                listener.onSimLoaded(simState == SIM_STATE_LOADED)
            }
        }
    }

    companion object {
        private const val TAG = "SimStateChangedReceiver"
        private const val ACTION_SIM_APPLICATION_STATE_CHANGED =
            "android.telephony.action.SIM_APPLICATION_STATE_CHANGED"
        private const val SIM_STATE_REMOVED = 0
        private const val SIM_STATE_LOADED = 10

        fun getIntentFilter(): IntentFilter {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ACTION_SIM_APPLICATION_STATE_CHANGED)
            return intentFilter
        }
    }

    interface SimStateChangedListener {
        fun onSimLoaded(loaded: Boolean)
    }
}
