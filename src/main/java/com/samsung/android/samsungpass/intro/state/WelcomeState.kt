/*
 * Enumerates the welcome step's screens, from NONE through CHN_SENSI.
 */
package com.samsung.android.samsungpass.intro.state

enum class WelcomeState {
    NONE,
    MAIN,
    TNC,
    PRIVACY_POLICY,
    CHN_SENSI,
}
