/*
 * Holds one page of partner sites; hasMore tells whether another page follows.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class GetPartnerSiteList(
    resultCode: String,
    resultMessage: String,
    val hasMore: Boolean,
    val pageNum: Int,
    val serverTimestamp: Long,
    val partnerSiteInfos: ArrayList<PartnerSiteInfo>?
) : SPassDefaultResponse(resultCode, resultMessage) {
    /**
     * Yields pageNum + 1, so page 3 gives 4, without checking hasMore.
     */
    fun getNextPage(): Int = pageNum + 1
}
