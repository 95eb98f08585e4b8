/*
 * Sends the two TID steps to the server. Each method builds a JSON body from its string arguments
 * and sends it through SPassServerManager's request helper. Unlike PartnerNetworkDataSource, there
 * is no shared instance.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.google.gson.JsonObject
import com.samsung.android.samsungpass.remote.server.api.service.TidService
import io.reactivex.rxjava3.core.Observable

/** Server calls of the TID (identity) flow of partner/tid. */
class TidNetworkDataSource : SPassServerManager<TidService>() {

    override val targetClass: Class<TidService>
        get() = TidService::class.java

    fun postChallenge(tid: String, birthDate: String, lastName: String): Observable<JsonObject> {
        return request {
            // The body's keys are tid, birthDate and lastName, each given as a JSON string.
            passService.postChallenge(JsonObject().apply {
                addProperty("tid", tid)
                addProperty("birthDate", birthDate)
                addProperty("lastName", lastName)
            })
        }
    }

    fun postResult(tid: String, transactionId: String): Observable<JsonObject> {
        return request {
            // Only tid and the transactionId are sent.
            passService.postResult(JsonObject().apply {
                addProperty("tid", tid)
                addProperty("transactionId", transactionId)
            })
        }
    }
}
