/*
 * Reads and removes inbox messages through InboxService, each call wrapped in a request block;
 * paging values are fixed companion constants, and a companion getter caches one lazily built
 * instance.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.remote.server.api.model.GetInboxResponse
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.service.InboxService
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

class InboxNetworkDataSource @Inject constructor() : SPassServerManager<InboxService>() {
    override val targetClass = InboxService::class.java

    fun getInboxMessages(): Observable<GetInboxResponse> = request {
        // Always asks for at most MAX_COUNT (50) messages in "ASC" order; callers can't change
        // either value.
        passService.getInboxMessages(MAX_COUNT, ORDER_BY_ASC)
    }

    fun deleteInboxMessages(lastMsgId: Long): Observable<SPassDefaultResponse> = request {
        // lastMsgId is passed through unchanged as the removal marker.
        passService.removeInboxMessages(lastMsgId)
    }

    companion object {
        private var localInstance: InboxNetworkDataSource? = null

        @JvmStatic
        val instance: InboxNetworkDataSource
            get() {
                return localInstance ?: InboxNetworkDataSource().also { localInstance = it }
            }

        private const val MAX_COUNT = 50
        private const val ORDER_BY_ASC = "ASC"
    }
}
