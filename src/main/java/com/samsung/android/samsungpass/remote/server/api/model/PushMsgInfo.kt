/*
 * One push message: its id, a numeric content type, the content string and a hasMore flag.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class PushMsgInfo(
    val msgId: Long,
    val contentType: Int,
    val content: String,
    val hasMore: Boolean
)
