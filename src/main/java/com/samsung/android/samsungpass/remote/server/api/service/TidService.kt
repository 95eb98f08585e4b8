package com.samsung.android.samsungpass.remote.server.api.service

import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface TidService {
    /** The challenge answers of a TID transaction; the server answers with the person it names. */
    @POST("/p/v2/tid/challenge")
    fun postChallenge(@Body body: JsonObject): Observable<JsonObject>

    /** Reports the verified transaction; the server answers with the partner's callback. */
    @POST("/p/v2/tid/result")
    fun postResult(@Body body: JsonObject): Observable<JsonObject>
}
