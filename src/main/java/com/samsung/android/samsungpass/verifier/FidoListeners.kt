/*
 * Maps a biometric type and flow to fixed analytics screen and event IDs, then records the result
 * through SamsungAnalyticsLog. Each function switches on the auth type string. An unknown type is
 * logged as an error and nothing is recorded; otherwise one event is inserted with the success
 * flag. Only the authentication function may also insert a status.
 */
package com.samsung.android.samsungpass.verifier

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.framework.logging.AppLog

/**
 * Top-level constant visible across the package; classes with a companion TAG resolve to their own
 * instead.
 */
const val TAG = "FidoListeners"

fun insertSamsungAnalyticsEventLogForAuth(
    success: Boolean,
    authType: String,
    isMultiAuthentication: Boolean
) {
    // Declared without values so the compiler checks that every branch that falls through assigns
    // each one; the else branch returns instead.
    val screenId: String
    val eventId: String
    val subEventId: String?
    var status: String? = null

    when (authType) {
        "Iris" -> {
            screenId = if (isMultiAuthentication) "720" else "710"
            eventId = if (isMultiAuthentication) "8201" else "8101"
            subEventId = if (isMultiAuthentication) "7202" else "7103"
            // For Iris, the status depends on whether BiometricHelper reports intelligent scan as
            // usable.
            status = if (BiometricHelper.getInstance().canUseIntelligentScan()) {
                "b"
            } else {
                "a"
            }
        }
        "Fingerprint" -> {
            screenId = "700"
            eventId = "8001"
            // Single-factor Fingerprint has no sub-event and no status, and the check below relies
            // on that.
            subEventId = if (isMultiAuthentication) "7202" else null
            status = if (isMultiAuthentication) "c" else null
        }
        else -> {
            AppLog.e(TAG, "insertSamsungAnalyticsEventLogForAuth mAuthType = $authType")
            return
        }
    }
    SamsungAnalyticsLog.insertEvent(screenId, eventId, success)
    // Guards the !!: subEventId is null only for Fingerprint without multi-authentication, the one
    // case this condition leaves out. Example: Fingerprint with multi true inserts status "c"
    // under "7202".
    if (isMultiAuthentication || authType == "Iris") {
        SamsungAnalyticsLog.insertStatus(SamsungPassApplicationContext.getApplicationContext(), subEventId!!, status);
    }
}

/**
 * Partner authentication also accepts Faceprint and never records a status.
 */
fun insertSamsungAnalyticsEventLogForPartnerAuth(
    success: Boolean,
    authType: String,
    isMultiAuthentication: Boolean
) {
    val screenId: String
    val eventId: String

    when(authType) {
        "Iris" -> {
            screenId = if (isMultiAuthentication) "720"
            else "710"
            eventId = if (isMultiAuthentication) "7201"
            else "7101"
        }
        "Fingerprint" -> {
            screenId = "700"
            eventId = "7001"
        }
        "Faceprint" -> {
            screenId = "730"
            eventId = "7301"
        }
        else -> {
            AppLog.e(TAG, "insertSamsungAnalyticsEventLogForPartnerAuth mAuthType = $authType")
            return
        }
    }
    SamsungAnalyticsLog.insertEvent(screenId, eventId, success)
}

/**
 * Local authentication covers only Iris and Fingerprint; Faceprint falls into the error branch.
 */
fun insertSamsungAnalyticsEventLogForLocalAuth(success: Boolean, authType: String) {
    val screenId: String
    val eventId: String

    when(authType) {
        "Iris" -> {
            screenId = "810"
            eventId = "8102"
        }
        "Fingerprint" -> {
            screenId = "800"
            eventId = "8002"
        }
        else -> {
            AppLog.e(TAG, "insertSamsungAnalyticsEventLogForAuth mAuthType = $authType")
            return
        }
    }
    SamsungAnalyticsLog.insertEvent(screenId, eventId, success)
}

/**
 * Called by RegFidoListener.onSuccess, with success true.
 */
fun insertSamsungAnalyticsEventLogForReg(success: Boolean, mAuthType: String) {
    val screenId: String
    val eventId: String
    when(mAuthType) {
        "Iris" -> {
            screenId = "620"
            eventId = "6201"
        }
        "Fingerprint" -> {
            screenId = "064"
            eventId = "6101"
        }
        "Faceprint" -> {
            screenId = "630"
            eventId = "6301"
        }
        else -> {
            AppLog.e(TAG, "insertSamsungAnalyticsEventLogForReg mAuthType = $mAuthType")
            return
        }
    }
    SamsungAnalyticsLog.insertEvent(screenId, eventId, success)
}
