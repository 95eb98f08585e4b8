/*
 * Keeps certificate flags and the certificate state in the "pass_mDL_storage" preferences. On a
 * change it notifies observers of the certificate content URI and sends a permission-guarded
 * broadcast. Each setter writes the preference before notifying, so an observer that rereads it
 * sees the new value. setCertificatePushExist notifies on every call, while the other two notify
 * only when the stored value actually changes.
 */
package com.samsung.android.samsungpass.wallet.provider

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.wallet.logging.WalletLog

import kotlin.jvm.JvmStatic

object WalletProviderHelper {
    private const val TAG = "WalletProviderHelper"

    private fun broadcastCertificateChanged(context: Context) {
        val intent = Intent("com.samsung.android.samsungpass.ACTION_CERTIFICATE_STATE_CHANGED")
        // Only receivers holding this permission get the state-changed broadcast.
        context.sendBroadcast(intent, "com.samsung.android.samsungpass.permission.USE_SAMSUNGPASS")
    }

    @JvmStatic
    fun setCertificatePushExist(context: Context, exist: Boolean) {
        // No earlier value is read, so observers are notified even when the flag is set to what it
        // already was.
        SharedPreferenceUtil.set(context, "pass_mDL_storage", "certificate_push_exist", exist)

        WalletLog.i(TAG, "Certificate push exist changed : "+exist)
        val uri = Uri.parse("content://com.samsung.android.samsungpass.wallet/certificate")
        context.contentResolver.notifyChange(uri, null)
        broadcastCertificateChanged(context)
    }

    fun setCertificateExist(context: Context, exist: Boolean) {
        // The old flag is read before it is overwritten so the change check below can compare the
        // two.
        val beforeExist = SharedPreferenceUtil.getBoolean(context, "pass_mDL_storage", "key_certificate_exist"
            , false)
        SharedPreferenceUtil.set(context, "pass_mDL_storage", "key_certificate_exist", exist)

        // Clearing existence also resets the state to CERTIFICATE_STATE_EMPTY, the same default
        // setCertificateState reads. That reset sends no notification of its own.
        if (!exist) {
            SharedPreferenceUtil.set(context, "pass_mDL_storage", "key_certificate_state", WalletCompanionProvider.CERTIFICATE_STATE_EMPTY)
        }

        // For example, with false stored, a call with false resets the state but sends nothing,
        // while a call with true notifies.
        if (beforeExist != exist) {
            WalletLog.i(TAG, "Certificate exist changed : "+exist)
            val uri = Uri.parse("content://com.samsung.android.samsungpass.wallet/certificate")
            context.contentResolver.notifyChange(uri, null)
            broadcastCertificateChanged(context)
        }
    }

    fun setCertificateState(context: Context, state: Int) {
        // CERTIFICATE_STATE_EMPTY is the default when no state is stored, so a first call with it
        // sends no notification.
        val previousState = SharedPreferenceUtil.getInt(context, "pass_mDL_storage", "key_certificate_state", WalletCompanionProvider.CERTIFICATE_STATE_EMPTY)
        SharedPreferenceUtil.set(context, "pass_mDL_storage", "key_certificate_state", state)
        WalletLog.i(TAG, "setCertificateState $previousState -> $state")

        // For example, with 2 stored, another call with 2 only logs and sends no notification or
        // broadcast.
        if (previousState != state) {
            val uri = Uri.parse("content://com.samsung.android.samsungpass.wallet/certificate")
            context.contentResolver.notifyChange(uri, null)
            broadcastCertificateChanged(context)
        }
    }
}
