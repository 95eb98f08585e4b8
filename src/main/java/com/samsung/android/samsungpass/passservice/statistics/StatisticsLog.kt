/*
 * Sends a statistics event to a content provider at a fixed content URI. sendLog packs its
 * arguments into a Bundle under fixed keys and passes it through ContentResolver.call. sendAuthLog
 * forwards to sendLog with a fixed transaction code.
 */
package com.samsung.android.samsungpass.passservice.statistics

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.samsung.android.samsungpass.passservice.common.logging.PSLog

object StatisticsLog {
    private const val TAG = "StatisticsLog"

    private const val EXTRA_STATISTICS_ACTIVITY = "STATISTICS_ACTIVITY"
    private const val EXTRA_STATISTICS_ACTION = "STATISTICS_ACTION"
    private const val EXTRA_STATISTICS_AUTH_TYPE = "STATISTICS_AUTH_TYPE"
    private const val EXTRA_STATISTICS_RESULT = "STATISTICS_RESULT"
    private const val EXTRA_STATISTICS_EXTRA = "STATISTICS_EXTRA"
    private const val EXTRA_STATISTICS_TXCODE = "STATISTICS_TXCODE"

    const val ACTION_SBROWSER_AUTH_SUCCESS = "ac_web_autofill"
    private const val EASYSIGN_URI = "content://com.samsung.android.samsungpass.easysignin/"
    private const val TXC_OFFLINE_AUTH = "302"
    private const val METHOD_REQUEST_SEND_STATISTICS_LOG = "method_request_sent_statistics_log"

    @JvmStatic
    @JvmOverloads
    fun sendLog(
        context: Context,
        activity: String,
        action: String,
        authType: Int? = null,
        result: String? = null,
        extra: String? = null,
        txCode: String? = null
    ) {
        val uri: Uri = Uri.parse(EASYSIGN_URI)
        PSLog.i(
            TAG,
            "sendLog : $activity, $action, $result, $extra, $txCode"
        )
        val bundle = Bundle()

        bundle.putString(EXTRA_STATISTICS_ACTIVITY, activity)
        bundle.putString(EXTRA_STATISTICS_ACTION, action)
        // authType is added only when non-null, because putInt takes a primitive; the string
        // values are put even when null, so their keys are always present in the Bundle.
        authType?.let {
            bundle.putInt(EXTRA_STATISTICS_AUTH_TYPE, it)
        }
        bundle.putString(EXTRA_STATISTICS_RESULT, result)
        bundle.putString(EXTRA_STATISTICS_EXTRA, extra)
        bundle.putString(EXTRA_STATISTICS_TXCODE, txCode)
        // The Bundle returned by the call is ignored, so the caller gets no confirmation that the
        // event was recorded.
        context.contentResolver.call(uri, METHOD_REQUEST_SEND_STATISTICS_LOG, null, bundle)
    }

    @JvmStatic
    @JvmOverloads
    fun sendAuthLog(context: Context, activity: String, action: String, authType: Int? = null) {
        // Leaves result and extra null and always tags the event with TXC_OFFLINE_AUTH as its
        // transaction code.
        sendLog(context, activity = activity, action = action, authType = authType, txCode = TXC_OFFLINE_AUTH)
    }
}
