/*
 * Holds a wallet user's id, service region and status; only walletUserId has a default.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import marker.Keep2

@Keep2
@Keep
data class WalletUser(
    var walletUserId: String? = "",
    var walletServiceRegion: String?,
    var status: Int
)
