/*
 * Keep-annotated data model pairing a list of consent ids with region, model name and OS version.
 */
package com.samsung.android.samsungpass.remote.tnc.model

import androidx.annotation.Keep

@Keep
data class ConsentList(
    val consentIdList: List<Int>,
    val applicationRegion: String,
    val modelName: String,
    val osVersion: String,
)
