/*
 * Pairs primary and secondary endpoints, mapped by Gson from the JSON keys pri and sec.
 */
package com.samsung.android.samsungpass.remote.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServerInfoSet(
    @SerializedName("pri")
    val primary: ServerInfo,
    @SerializedName("sec")
    val secondary: ServerInfo
)
