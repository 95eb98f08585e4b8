/*
 * Lists the outcomes a biometric readiness check can report: enabled, a registration step still
 * needed, not supported or unknown.
 */
package com.samsung.android.samsungpass.intro

enum class BiometricState {
    ENABLED,
    ACTION_REGISTER_ON_PASS,
    ACTION_REGISTER_FINGERPRINT_ON_DEVICE,
    ACTION_REGISTER_IRIS_ON_DEVICE,
    ACTION_REGISTER_FINGER_OR_IRIS_ON_DEVICE,
    NOT_SUPPORT,
    UNKNOWN
}
