/*
 * Paged reply of nullable partner app infos, with a hasMore flag, a page number and a timestamp
 * that defaults to 0.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class GetPartnerAppList(
    resultCode: String,
    resultMessage: String,
    val hasMore: Boolean,
    val pageNum: Int,
    val serverTimestamp: Long = 0,
    val partnerAppInfos: ArrayList<PartnerAppInfo>?
) : SPassDefaultResponse(resultCode, resultMessage) {
    /**
     * Adds one to pageNum, so page 3 yields 4, whatever hasMore says.
     */
    fun getNextPage() = pageNum + 1
}
