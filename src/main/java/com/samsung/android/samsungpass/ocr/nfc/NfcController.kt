package com.samsung.android.samsungpass.ocr.nfc

import android.content.Context
import android.nfc.NfcAdapter
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The device's NFC adapter as the card reading screen uses it. States follow NfcAdapter: 1 off,
 * 3 on. An app may not switch NFC itself, so turning it on is left to the user in the settings.
 */
class NfcController @Inject constructor(@ApplicationContext private val context: Context) {
    val nfcAdapter: NfcAdapter?
        get() = NfcAdapter.getDefaultAdapter(context)

    val isEnabled: Boolean
        get() = nfcAdapter?.isEnabled == true

    /** 0 without an adapter, else 3 (on) or 1 (off). */
    val adapterState: Int
        get() = when {
            nfcAdapter == null -> 0
            isEnabled -> NfcAdapter.STATE_ON
            else -> NfcAdapter.STATE_OFF
        }

    /**
     * 3 when NFC is on, 6 when the user has to turn it on in the settings, -1 without an adapter.
     */
    fun openNfcAuto(): Int = when {
        nfcAdapter == null -> -1
        isEnabled -> NfcAdapter.STATE_ON
        else -> SETTINGS_REQUIRED
    }

    /**
     * Restores an earlier state. Switching NFC needs the system's own rights, which an app does
     * not hold, so the request is only logged.
     */
    fun setNFCMode(mode: Int) {
        AppLog.i(TAG, "setNFCMode $mode (now $adapterState)")
    }

    companion object {
        private const val TAG = "NfcController"
        private const val SETTINGS_REQUIRED = 6
    }
}
