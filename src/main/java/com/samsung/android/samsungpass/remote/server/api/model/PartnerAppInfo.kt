/*
 * Immutable partner app record; only id, opCode and downloadInfo lack defaults and must be passed.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import annotations.Keep2
import java.util.ArrayList

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
@Keep2
data class PartnerAppInfo (
    val id : String ,
    val name : String? = "" ,
    val active: Boolean? = false ,
    val opCode: Int ,
    val iconUrl : String? = "" ,
    val packageName : String? = "" ,
    val authnrTypes : ArrayList<String>? = ArrayList() ,
    val time : Long? = 0L ,
    val downloadInfo : DownloadInfo? )
