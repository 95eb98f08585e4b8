/*
 * LMS request body; SerializedName makes Gson write requestId as request_id and text as text.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LMSRequest(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("text")
    val text: String
)
