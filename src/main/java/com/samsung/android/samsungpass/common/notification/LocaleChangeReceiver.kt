/*
 * Refreshes the app's notification channels through SPassNotificationManager when the system
 * locale-change broadcast arrives.
 */
package com.samsung.android.samsungpass.common.notification

import android.content.Context
import android.content.Intent

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocaleChangeReceiver : Hilt_LocaleChangeReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // The Hilt-generated base class injects dependencies in onReceive, so this call has to
        // come first.
        super.onReceive(context, intent)

        // A null intent or any other action falls through and does nothing.
        when(intent?.action) {
            LOCALE_CHANGE -> SPassNotificationManager.refreshNotificationChannel()
        }
    }

    companion object {
        const val LOCALE_CHANGE = Intent.ACTION_LOCALE_CHANGED
    }
}
