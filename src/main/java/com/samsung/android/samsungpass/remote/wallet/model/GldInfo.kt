/*
 * Groups Gson-mapped server sets for the DEV, STG and PRD environments, one each.
 */
package com.samsung.android.samsungpass.remote.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GldInfo(
    @SerializedName("DEV")
    val dev: Servers,
    @SerializedName("STG")
    val stg: Servers,
    @SerializedName("PRD")
    val prd: Servers
)
