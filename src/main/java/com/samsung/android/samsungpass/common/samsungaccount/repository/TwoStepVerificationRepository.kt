/*
 * Reports whether two-step verification is switched off by reading one key row from an account
 * content provider. It builds the query from the companion's URI, key and column names, and takes
 * the value column from the cursor. Only a stored value of "false" gives true; a missing provider,
 * a failure or any other value gives false.
 */
package com.samsung.android.samsungpass.common.samsungaccount.repository

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import dagger.hilt.android.scopes.ActivityRetainedScoped

@ActivityRetainedScoped
class TwoStepVerificationRepository @javax.inject.Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun isTwoStepVerificationOff(): Boolean {
        val contentResolver = context.contentResolver
        var value: String? = null
        try {
            // The projection is (Key, Value), so the value sits at column index 1, and the
            // selection keeps only the rows whose Key is the verification key.
            contentResolver.query(
                OPEN_URI,
                arrayOf(KEY, VALUE),
                "Key=?",
                arrayOf(KEY_TWO_STEP_VERIFICATION_IS_ON),
                null
            )?.use { cursor ->
                // The last row wins when the provider returns several.
                if (cursor.moveToFirst()) {
                    do {
                        // Overwritten on every pass, so only the last row's value reaches the
                        // check below.
                        value = cursor.getString(1)
                    } while (cursor.moveToNext())
                }
            } ?: run {
                AppLog.i(TAG, "2SV not supported")
                // A null cursor means the provider is absent, and this returns before the final
                // log and the comparison run.
                return false
            }
        } catch (e: Exception) {
            // The exception is only logged, and value keeps whatever was read before the failure
            // (null if nothing was read), so the comparison below still runs.
            AppLog.e(TAG, "isTwoStepVerificationOff $e")
        }
        AppLog.i(TAG, "TwoStepVerification: $value")
        // The check ignores case, so "FALSE" gives true; "true", "0" or null all give false,
        // because the method answers whether the feature is off.
        return "false".equals(value, ignoreCase = true)
    }

    companion object {
        private val TAG = "TwoStepVerification"
        private const val KEY = "Key"
        private const val VALUE = "Value"
        private const val AUTHORITY = "com.msc.openprovider.openContentProvider"
        private const val ID_OPEN_DATA = "openData"
        private const val KEY_TWO_STEP_VERIFICATION_IS_ON = "two_step_verification_is_on"
        private val OPEN_URI: Uri = Uri.parse("content://$AUTHORITY/$ID_OPEN_DATA")
        private const val REQUEST_CODE_TWO_STEP_VERIFICATION = 9999
    }
}
