/*
 * Declares Retrofit endpoints for DSK exchange: uploading a DSK, request and response
 * transactions, fetching a challenge and requesting an encrypted DSK. Calls keyed by seId pass it
 * as the seid query parameter, while the two transaction calls carry everything in their bodies.
 */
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface PcAppService {
    /**
     * The upload goes as a POST to the key/response path; seid rides in the query and the DSK data
     * in the body.
     */
    @POST("/p/v2/auth/key/response")
    fun dskUpload(
        @Query("seid") seId: String,
        @Body body: DSKUploadRequest
    ): Observable<DSKUploadResponse>

    @POST("/p/v2/auth/key/request/transaction")
    fun dskRequestTransaction(
        @Body body: DSKRequestTransactionRequest
    ): Observable<DSKRequestTransactionResponse>

    @POST("/p/v2/auth/key/response/transaction")
    fun dskResponseTransaction(
        @Body body: DSKResponseTransactionRequest
    ): Observable<DSKResponseTransactionResponse>

    /**
     * A plain GET with only seid; no body is sent.
     */
    @GET("/p/v2/auth/key/request/challenge")
    fun getDskRequestChallenge(
        @Query("seid") seId: String
    ): Observable<DskChallengeResponse>

    /**
     * Despite its get prefix this is a POST, sending EncryptedDskRequest as the body alongside
     * seid.
     */
    @POST("/p/v2/auth/key/request/key")
    fun getEncryptedDsk(
        @Query("seid") seId: String,
        @Body body: EncryptedDskRequest
    ): Observable<EncryptedDskResponse>
}
