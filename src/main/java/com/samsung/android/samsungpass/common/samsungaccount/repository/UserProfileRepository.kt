package com.samsung.android.samsungpass.common.samsungaccount.repository

import com.samsung.android.samsungpass.common.samsungaccount.model.ProfileUiState
import reactive.flow.u_2

interface UserProfileRepository {
    fun getUserProfile(): u_2<ProfileUiState>
    fun disconnect()
}
