package com.samsung.android.authfw.sdk.fido2.api

import android.app.Activity

class Fido2 {
    /**
     * FIDO2_SUPPORT_DETACH_UI is a mutable var on the companion, so one write changes it for every
     * caller in the process. getFido2ApiClient builds a fresh client on each call, each holding
     * the given Activity.
     */
    companion object {

        /**
         * This value is used to check if last request response has result
         */
         const val FIDO2_KEY_RESULT_PRE_STAGE = "FIDO2_KEY_RESULT_PRE_STAGE"

        /**
         * This value is Intent Extra key to get error response.
         */
        const val FIDO2_KEY_ERROR_EXTRA = "FIDO2_KEY_ERROR_EXTRA"

        /**
         * This value is Intent Extra key to get success response.
         */
        const val FIDO2_KEY_RESPONSE_EXTRA = "FIDO2_KEY_RESPONSE_EXTRA"

        /**
         * This is feature flag.
         * This feature supports detach the Fido Client UI from third-party App UI.
         */
        var FIDO2_SUPPORT_DETACH_UI: Boolean = true

        /**
         * This is a fast identity online 2.0 client.
         * Fast Identity Online is a newer standard to replace the traditional username and password authentication scheme.
         * Fido2 is an authentication client which uses your phone or your computer to prove your identity.
         * See the [Fido2ApiClient] documentation for more details.
         * @param activity is used the [communication to WebAuthentication Client]
         */
        @JvmStatic
        fun getFido2ApiClient(activity: Activity): Fido2ApiClient = Fido2ApiClient(activity)
    }
}
