/*
 * Immutable partner site record; only siteId and opCode must be passed, and active defaults to
 * true.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import annotations.Keep2
import java.util.ArrayList

/**
 * Defaults apply only when an argument is omitted; an explicit null stays null.
 */
@Keep
@Keep2
data class PartnerSiteInfo (
    val siteId : String ,
    val active: Boolean? = true ,
    val opCode: Int,
    val siteTitle : String? = "" ,
    val siteUrl : String? = "" ,
    val landPageUrl : String? = "" ,
    val iconUrl : String? = "" ,
    val biUrl : String? = "" ,
    val authnrTypes : ArrayList<String>? = ArrayList() ,
    val time : Long? = 0L )
