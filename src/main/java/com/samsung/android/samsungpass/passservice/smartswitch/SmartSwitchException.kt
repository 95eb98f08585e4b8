/*
 * Carries a result code with its message, which reads as the code and then the text, for example
 * "AUTH_FRAMEWORK_ERROR(9) : detail".
 */
package com.samsung.android.samsungpass.passservice.smartswitch

internal class SmartSwitchException(
    message: String?,
    internal val code: SmartSwitchErrorCode = SmartSwitchErrorCode.UNKNOWN_ERROR,
) : Exception(message) {

    override val message: String
        get() = "$code : ${super.message}"
}
