/*
 * Origin of a PasskeyError, which decides how its message is resolved.
 */
package com.samsung.android.samsungpass.passservice.passkey

enum class PasskeyErrorSource {
    SAMSUNG_PASS_APP,
    AUTH_FRAMEWORK,
    SAMSUNG_PASS_SERVER,
    KMX_SDK
}
