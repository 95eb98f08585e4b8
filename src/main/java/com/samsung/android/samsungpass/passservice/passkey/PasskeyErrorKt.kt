/*
 * Reads any Throwable as a PasskeyError and derives a dialog code, a raw code, a register outcome
 * or a hash check, with defaults for other Throwables.
 */
@file:JvmName("PasskeyErrorKt")

package com.samsung.android.samsungpass.passservice.passkey

val Throwable.dialogErrorCode: String
    get() {
        // Code 10005 becomes PASSKEY.10005. Any other Throwable gives an empty string.
        return (this as? PasskeyError)?.errorCode?.let{ "PASSKEY.$it" } ?: ""
    }

val Throwable.passkeyErrorCode: Int
    get() {
        return (this as? PasskeyError)?.errorCode ?: -1
    }

val Throwable.passkeyRegisterResult: PasskeyRegisterResult
    get() {
        return when(val error = (this as? PasskeyError)){
            null -> PasskeyRegisterResult.UNKNOWN
            else -> when (error.source) {
                    // Only KMX_SDK errors consult KmxError.MAP. An unmapped code, like every other
                    // source, ends in FINISH_APPLICATION.
                    PasskeyErrorSource.KMX_SDK ->
                        KmxError.MAP[error.errorCode]?.registerResult ?: PasskeyRegisterResult.FINISH_APPLICATION
                    else -> PasskeyRegisterResult.FINISH_APPLICATION
                }
        }
    }

val Throwable.isHashInvalid: Boolean
    get() {
        return this is PasskeyError && errorCode == PasskeyErrorCode.SA_CLIENT_HASH_INVALID
    }
