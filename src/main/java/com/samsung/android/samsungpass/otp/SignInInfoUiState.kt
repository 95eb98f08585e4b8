/*
 * Immutable UI state holding the sign-in entries to show, empty by default.
 */
package com.samsung.android.samsungpass.otp

data class SignInInfoUiState(
    val items: List<SignInInfo> = emptyList()
)
