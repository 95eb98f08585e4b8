/*
 * Outcomes of passkey registration, which passkeyRegisterResult maps errors onto.
 */
package com.samsung.android.samsungpass.passservice.passkey

enum class PasskeyRegisterResult {
    UNKNOWN,
    SUCCESS,
    IGNORE,
    DELETE_PASSKEY,
    FINISH_APPLICATION,
    FINISH_APPLICATION_WITHOUT_DIALOG,
    NETWORK_ERROR,
    CANCEL
}
