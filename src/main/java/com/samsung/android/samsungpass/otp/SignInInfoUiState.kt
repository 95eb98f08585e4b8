package com.samsung.android.samsungpass.otp

import dagger.hilt.android.AndroidEntryPoint

/**
 * Defaults to an empty list, so a fresh state shows no rows.
 */
@AndroidEntryPoint
data class SignInInfoUiState(
    val items: List<SignInInfo> = emptyList()
)
