/*
 * Wraps the endpoint pair for Pay, mapped by Gson from key Pay.
 */
package com.samsung.android.samsungpass.remote.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Servers(
    @SerializedName("Pay")
    val pay: ServerInfoSet
)
