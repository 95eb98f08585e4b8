/*
 * Turns two-element policy string lists into device settings. Each function reads only elements 0
 * and 1, matches Build.MODEL against the comma list in element 1, and returns a default when the
 * list is null or shorter than two. The object holds no state.
 */
package com.samsung.android.samsungpass.base.common.policy

import android.os.Build
import com.samsung.android.samsungpass.base.common.logging.CommonLog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object MdlPolicyRule {
    /**
     * Logs appear under PolicyRepository's simple name, not this object's.
     */
    private val TAG: String = PolicyRepository::class.java.simpleName
    const val LIVENESS_MODE_EYE_BLINK = "liveness_eye_blink"
    const val LIVENESS_MODE_NONE = "liveness_none"

    const val DEFAULT_LIVENESS_MODE = LIVENESS_MODE_NONE

    // eyeBlinkOnP: [0] = security patch date (yyyy-MM-dd), [1] = comma-separated model list
    fun getLivenessMode(eyeBlinkOnP: List<String>?) : String {
        if (!eyeBlinkOnP.isNullOrEmpty() && eyeBlinkOnP.size >= 2) {
            CommonLog.d(TAG, "updateLivenessMode : security patch ${eyeBlinkOnP[0]}, models ${eyeBlinkOnP[1]}")
            if (eyeBlinkOnP[1].split(",").contains(Build.MODEL)) {
                val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // parse throws ParseException on text it cannot read, so a malformed date leaves
                // this function as an exception.
                val policyPatchDateTime = formatter.parse(eyeBlinkOnP[0]) ?: return LIVENESS_MODE_EYE_BLINK
                val devicePatchDateTime = formatter.parse(Build.VERSION.SECURITY_PATCH) ?: return LIVENESS_MODE_EYE_BLINK
                val devicePatchDate = Calendar.getInstance()
                devicePatchDate.time = devicePatchDateTime
                val policyPatchDate = Calendar.getInstance()
                policyPatchDate.time = policyPatchDateTime
                // Example: a 2023-05-01 device patch against a 2023-06-01 policy date compares
                // below zero, giving eye-blink; a later patch gives the default.
                if (devicePatchDate.compareTo(policyPatchDate) <= 0) {
                    CommonLog.d(TAG, "updateLivenessMode : liveness mode($LIVENESS_MODE_EYE_BLINK)")
                    return LIVENESS_MODE_EYE_BLINK
                }
            }
        }
        return DEFAULT_LIVENESS_MODE
    }

    fun getReferenceLightValue(darkCheckModel: List<String>?): Int {
        if (!darkCheckModel.isNullOrEmpty() && darkCheckModel.size >= 2) {
            // Needs at least two elements even though only element 0 is read; non-numeric text
            // makes toInt throw.
            return darkCheckModel[0].toInt()
        }
        return 0
    }

    fun isDarkCheckModel(darkCheckModel: List<String>?): Boolean {
        if (!darkCheckModel.isNullOrEmpty() && darkCheckModel.size >= 2) {
            // Entries are not trimmed, so a space after a comma stops an exact match.
            val darkCheckModels = darkCheckModel[1].split(",")
            return darkCheckModels.contains(Build.MODEL)
        }
        return false
    }
}
