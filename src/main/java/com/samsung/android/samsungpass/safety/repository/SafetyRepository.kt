package com.samsung.android.samsungpass.safety.repository

import com.samsung.android.samsungpass.safety.model.SafetyUiState
import reactive.flow.u_2

/**
 * Yields SafetyUiState results from checkPasswordSafety; SafetyCheckService runs this check as a
 * job.
 */
interface SafetyRepository {
    fun checkPasswordSafety(): u_2<SafetyUiState>
    fun onCleared()
}
