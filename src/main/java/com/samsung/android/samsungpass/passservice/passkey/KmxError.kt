package com.samsung.android.samsungpass.passservice.passkey

/**
 * What an error code of the KMX escrow vault means: its message and how a passkey registration
 * ends on it. MAP lists the codes known here; any other code reads as "UNKNOWN" and ends the
 * registration with FINISH_APPLICATION.
 */
class KmxError(val message: String, val registerResult: PasskeyRegisterResult) {

    override fun toString(): String = message

    companion object {
        val MAP: Map<Int, KmxError> = emptyMap()
    }
}
