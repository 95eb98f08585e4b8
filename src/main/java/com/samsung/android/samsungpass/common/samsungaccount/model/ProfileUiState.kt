/*
 * Holds the profile fields shown in the UI: the birth date defaults to 1980-01-01 and the other
 * fields default to null.
 */
package com.samsung.android.samsungpass.common.samsungaccount.model

data class ProfileUiState(
    val givenName: String? = null,
    val familyName: String? = null,
    val gender: String? = null,
    val year: String? = "1980",
    val month: String? = "01",
    val day: String? = "01",
)
