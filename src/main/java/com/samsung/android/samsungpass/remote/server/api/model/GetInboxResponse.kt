/*
 * Reply carrying a non-null list of PushMsgInfo entries with the inherited result code and
 * message.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class GetInboxResponse(
    resultCode: String,
    resultMessage: String,
    val pushMsgInfos: ArrayList<PushMsgInfo>
) : SPassDefaultResponse(resultCode, resultMessage)
