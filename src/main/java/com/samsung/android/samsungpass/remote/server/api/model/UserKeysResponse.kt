/*
 * Reply listing user keys, where hasActivateASK scans the list for an entry matching both type 1
 * and status 1.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class UserKeysResponse(
    resultCode: String,
    resultMessage: String,
    val userKeys: MutableList<UserKey>?,
) : SPassDefaultResponse(resultCode, resultMessage) {
    // True when any key of type 1 has status 1
    val hasActivateASK: Boolean
        get() {
            // A null or empty list returns false without looping. A null status never equals 1, so
            // keys without a status are skipped.
            if (!userKeys.isNullOrEmpty()) {
                for (obj in userKeys) {
                    if (obj.userKeyType == 1 && obj.status == 1) {
                        return true
                    }
                }
            }
            return false
        }
}
