/*
 * An exception carrying a source and an integer code, whose message is resolved from the source
 * each time it is read.
 */
package com.samsung.android.samsungpass.passservice.passkey

class PasskeyError(
    val source: PasskeyErrorSource = PasskeyErrorSource.SAMSUNG_PASS_APP,
    val errorCode: Int,
    message: String? = null
) : Exception(message) {

    /**
     * KMX_SDK ignores any constructor message. App code 10003 with no message reads
     * KMX_RESULT_DATA_IS_EMPTY. SAMSUNG_PASS_SERVER may yield null.
     */
    override val message: String?
        get() {
            return when (source) {
                PasskeyErrorSource.KMX_SDK -> {
                    KmxError.MAP[errorCode]?.  message ?: "UNKNOWN"
                }
                PasskeyErrorSource.SAMSUNG_PASS_APP, PasskeyErrorSource.AUTH_FRAMEWORK -> {
                    super.message ?: PasskeyErrorCode.MESSAGE[errorCode] ?: "UNKNOWN"
                }
                else -> super.message
            }
        }

    override fun toString(): String {
        return "$source, $errorCode, $message"
    }
}
