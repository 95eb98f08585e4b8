/*
 * Contract for loading the account profile as a Single and for disconnecting its session.
 */
package com.samsung.android.samsungpass.common.samsungaccount.repository

import com.samsung.android.samsungpass.common.samsungaccount.model.ProfileUiState
import io.reactivex.rxjava3.core.Single

interface UserProfileRepository {
    fun getUserProfile(): Single<ProfileUiState>
    fun disconnect()
}
