package com.samsung.android.samsungpass.otp

import f0.k_2

/**
 * Defaults to an empty list, so a fresh state shows no rows.
 */
@k_2
data class SignInInfoUiState(
    val items: List<SignInInfo> = emptyList()
)
