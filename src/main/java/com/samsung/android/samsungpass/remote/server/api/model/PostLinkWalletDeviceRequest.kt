/*
 * Request body that pairs a walletMasterId with a walletDeviceId.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class PostLinkWalletDeviceRequest(
    val walletMasterId: String,
    val walletDeviceId: String
)
