/*
 * Declares the password safety check as a Single of UI state, plus a cleanup hook.
 */
package com.samsung.android.samsungpass.safety.repository

import com.samsung.android.samsungpass.safety.model.SafetyUiState
import io.reactivex.rxjava3.core.Single

interface SafetyRepository {
    fun checkPasswordSafety(): Single<SafetyUiState>
    fun onCleared()
}
