package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.DSKRequestTransactionRequest
import com.samsung.android.samsungpass.remote.server.api.model.DSKRequestTransactionResponse
import com.samsung.android.samsungpass.remote.server.api.model.DSKResponseTransactionRequest
import com.samsung.android.samsungpass.remote.server.api.model.DSKResponseTransactionResponse
import com.samsung.android.samsungpass.remote.server.api.model.DSKUploadRequest
import com.samsung.android.samsungpass.remote.server.api.model.DSKUploadResponse
import com.samsung.android.samsungpass.remote.server.api.model.DskChallengeResponse
import com.samsung.android.samsungpass.remote.server.api.model.EncryptedDskRequest
import com.samsung.android.samsungpass.remote.server.api.model.EncryptedDskResponse
import sr.a_2
import sr.f_2
import sr.o_2
import sr.t_2
import reactive.flow.n_2

interface PcAppService {
    /**
     * This posts to the key/response path. seid and the body are both required.
     */
    @o_2("/p/v2/auth/key/response")
    fun dskUpload(
        @t_2("seid") seId: String,
        @a_2 body: DSKUploadRequest
    ): n_2<DSKUploadResponse>

    /**
     * The two transaction calls send no seid, only a body.
     */
    @o_2("/p/v2/auth/key/request/transaction")
    fun dskRequestTransaction(
        @a_2 body: DSKRequestTransactionRequest
    ): n_2<DSKRequestTransactionResponse>

    @o_2("/p/v2/auth/key/response/transaction")
    fun dskResponseTransaction(
        @a_2 body: DSKResponseTransactionRequest
    ): n_2<DSKResponseTransactionResponse>

    /**
     * This is the only call in this interface without a body; it passes just seid.
     */
    @f_2("/p/v2/auth/key/request/challenge")
    fun getDskRequestChallenge(
        @t_2("seid") seId: String
    ): n_2<DskChallengeResponse>

    /**
     * Although the name starts with get, this sends a body with seid to the request/key path.
     */
    @o_2("/p/v2/auth/key/request/key")
    fun getEncryptedDsk(
        @t_2("seid") seId: String,
        @a_2 body: EncryptedDskRequest
    ): n_2<EncryptedDskResponse>
}
