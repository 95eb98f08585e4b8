/*
 * Stages a verification can be in; the view model starts at NONE.
 */
package com.samsung.android.samsungpass.pcpass

enum class PcVerifyState {
    NONE,    // Initial state
    CERT,
    SEID,
    AUTH,
    AUTH_DONE,
    DSK,
    ERROR,
    DONE,
}
