package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetInboxResponse
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import sr.b_2
import sr.f_2
import sr.t_2
import reactive.flow.n_2

interface InboxService {
    /**
     * orderBy is a free String, so its accepted values are not checked here.
     */
    @f_2("/p/v2/inbox")
    fun getInboxMessages(
        @t_2("maxCount") maxCount: Int,
        @t_2("orderBy") orderBy: String
    ): n_2<GetInboxResponse>

    /**
     * The value is sent as "lastMsgId", not lastMessageId.
     */
    @b_2("/p/v2/inbox")
    fun removeInboxMessages(@t_2("lastMsgId") lastMessageId: Long): n_2<SPassDefaultResponse>
}
