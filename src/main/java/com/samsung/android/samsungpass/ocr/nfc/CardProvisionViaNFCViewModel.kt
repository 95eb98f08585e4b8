/*
 * Holds the NFC screen state shared with the activity and builds the foreground-dispatch setup. It
 * also logs how the screen was left and restores the NFC mode saved before it was switched on.
 * initNFC must run before enableForegroundDispatch, and loggingExit resets exitReason after each
 * log.
 */
package com.samsung.android.samsungpass.ocr.nfc

import android.app.Activity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.tech.NfcF
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CardProvisionViaNFCViewModel @Inject constructor(
    val nfcController: NfcController
) : ViewModel() {
    var requestFromAutofill = false

    /**
     * Bound to the layout through data binding, and it starts at READY.
     */
    var nfcStatus = MutableLiveData<NfcStatus>(NfcStatus.READY)
    /**
     * Values set by the activity are 0 for back or up, 1 for the fail dialog, 2 for the settings
     * cancel and default, and EXIT_REASON_SUCCESS.
     */
    var exitReason = 2

    var pendingIntent: PendingIntent? = null
    var filters: Array<IntentFilter>? = null
    var techLists: Array<Array<String>>? = null

    /**
     * Holds the adapter state saved before NFC was switched on. Zero means there is nothing to
     * restore.
     */
    var nfcInitState = 0

    fun initNFC(activity: Activity) {
        // SINGLE_TOP delivers tag intents to the running instance through onNewIntent instead of
        // starting a new one.
        val intent = Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Mutable from S onward so the system can add the tag extras to the intent when it fires.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        val options: Bundle? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ActivityOptions.makeBasic().setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle()
        } else null
        pendingIntent = PendingIntent.getActivity(activity, 0, intent, flags, options)

        val filterTech = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        val filterTag = IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        val filterStateChange = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        try {
            // If the MIME type is rejected, the filter is still used without a data type.
            filterTech.addDataType("*/*")
        } catch (e: IntentFilter.MalformedMimeTypeException) {
            AppLog.e(TAG, "initNFC ${e.message}")
        }
        filters = arrayOf(filterTech, filterTag, filterStateChange)
        techLists = arrayOf(arrayOf(NfcF::class.java.name))
    }

    fun disableForegroundDispatch(activity: Activity) {
        nfcController.nfcAdapter?.disableForegroundDispatch(activity)
    }

    fun enableForegroundDispatch(activity: Activity) {
        nfcController.nfcAdapter?.enableForegroundDispatch(activity, pendingIntent, filters, techLists)
    }

    fun loggingExit() {
        // Success logs one event. Any other value logs a failure event with the reason, for
        // example "1" after the fail dialog.
        if (exitReason == EXIT_REASON_SUCCESS) {
            SamsungAnalyticsLog.insertEvent("052", "0374")
        } else {
            SamsungAnalyticsLog.insertEvent("052", "0375", mapOf("Reason" to exitReason.toString()))
        }
        // The reset makes the next stop log 2 unless the activity sets a new reason.
        exitReason = 2
    }

    fun rollbackNFC() {
        // Only saved states 1 and 5 are written back. For example, 1 calls setNFCMode(1), while
        // any other value is simply cleared.
        if (nfcInitState == 1 || nfcInitState == 5) {
            nfcController.setNFCMode(nfcInitState)
        }
        nfcInitState = 0
    }

    companion object {
        const val EXIT_REASON_SUCCESS = 100
        private const val TAG = "CardProvisionViaNFCViewModel"
    }
}
