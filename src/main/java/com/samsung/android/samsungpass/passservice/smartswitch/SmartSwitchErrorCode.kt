/*
 * Lists the result codes with fixed integer values from 0 to 10; toString renders a constant as
 * its name and number, such as NETWORK_ERROR(7).
 */
package com.samsung.android.samsungpass.passservice.smartswitch

enum class SmartSwitchErrorCode(
    val code: Int,
) {
    SUCCESS(0),
    UNKNOWN_ERROR(1),
    STORAGE_FULL(2),
    INVALID_DATA(3),
    PERMISSION_FAIL(4),
    DIFFERENT_ACCOUNT(5),
    ALREADY_SIGNED_IN(6),
    NETWORK_ERROR(7),
    NOT_SUPPORTED_VERSION(8),
    AUTH_FRAMEWORK_ERROR(9),
    PASS_SERVER_ERROR(10),
    ;

    override fun toString(): String {
        return "$name($code)"
    }
}
