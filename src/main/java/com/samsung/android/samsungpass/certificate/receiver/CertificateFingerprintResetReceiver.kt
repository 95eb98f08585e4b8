/*
 * Reacts to a fingerprint-reset broadcast. If preferences show that a certificate exists, it
 * records a fingerprint-reset flag in the same preference file, so the reset is kept after the
 * broadcast has gone.
 */
package com.samsung.android.samsungpass.certificate.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil

class CertificateFingerprintResetReceiver : BroadcastReceiver() {
    companion object {
        private const val ACTION_FINGERPRINT_RESET = "com.samsung.android.intent.action.FINGERPRINT_RESET"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action returns at once without touching preferences.
        if (intent.action != ACTION_FINGERPRINT_RESET) return

        // The flag is only ever set here, never cleared; with no stored certificate nothing is
        // written.
        if (SharedPreferenceUtil.getBoolean(context, "pass_mDL_storage", "key_certificate_exist", false)) {
            SharedPreferenceUtil.set(context, "pass_mDL_storage", "key_fingerprint_reset", true)
        }
    }
}
