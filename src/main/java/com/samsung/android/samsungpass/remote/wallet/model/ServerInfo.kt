/*
 * Holds one server endpoint: a URL and a port, both strings.
 */
package com.samsung.android.samsungpass.remote.wallet.model

import androidx.annotation.Keep

@Keep
data class ServerInfo(
    val url: String,
    val port: String
)
