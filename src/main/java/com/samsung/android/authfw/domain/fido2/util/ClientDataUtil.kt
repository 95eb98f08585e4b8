package com.samsung.android.authfw.domain.fido2.util

import com.samsung.android.authfw.sdk.fido2.api.logging.Logger

/**
 * A utility to generate Client Data
 */
class ClientDataUtil {
    /**
     * Retrieve the caller's origin.
     * If callersOrigin is absent, the origin is rpId, prefixed with "https://" when it does not already start with it.
     */
    companion object {
        private const val TAG = "ClientDataUtil"

        fun getCallerOrigin(rpId: String, callersOrigin: String?): String {
            val origin = if (callersOrigin == null) {
                if (!rpId.startsWith("https://")) {
                    "https://$rpId"
                } else {
                    rpId
                }
            } else {
                callersOrigin
            }
            Logger.d(TAG, "origin:$origin")
            return origin
        }
    }
}
