package com.samsung.android.samsungpass.remote.server

import androidx.annotation.Keep

// For push message
@Keep
data class UserKeyPushModel(val senttime: Long, val userKeyType: Int, val hash: String)
