/*
 * Drives the DSK exchange with PcAppService: request and response transactions, fetching a
 * challenge, uploading an encrypted DSK and getting an encrypted DSK back. Each method builds its
 * request body from its arguments and returns the service Observable through request, with the
 * service call deferred. The methods don't call each other, so any order of steps is up to the
 * caller. A companion getter caches one lazily built instance.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.remote.server.api.model.DSKRequestTransactionRequest
import com.samsung.android.samsungpass.remote.server.api.model.DSKRequestTransactionResponse
import com.samsung.android.samsungpass.remote.server.api.model.DSKResponseTransactionRequest
import com.samsung.android.samsungpass.remote.server.api.model.DSKResponseTransactionResponse
import com.samsung.android.samsungpass.remote.server.api.model.DSKUploadRequest
import com.samsung.android.samsungpass.remote.server.api.model.DSKUploadResponse
import com.samsung.android.samsungpass.remote.server.api.model.DskChallengeResponse
import com.samsung.android.samsungpass.remote.server.api.model.EncryptedDskRequest
import com.samsung.android.samsungpass.remote.server.api.model.EncryptedDskResponse
import com.samsung.android.samsungpass.remote.server.api.service.PcAppService
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

/**
 * Unlike the other data sources, every service call here sits inside Observable.defer before it is handed to
 * request.
 */
class PcAppNetworkDataSource @Inject constructor() : SPassServerManager<PcAppService>() {
    override val targetClass = PcAppService::class.java

    fun dskRequestTransaction(): Observable<DSKRequestTransactionResponse> = request {
        // Defer delays the passService call until subscription and repeats it for each new
        // subscriber, so a resubscribed stream makes a new call.
        Observable.defer {
            passService.dskRequestTransaction(DSKRequestTransactionRequest())
        }
    }

    fun dskResponseTransaction(eventId: String, deviceId: Long): Observable<DSKResponseTransactionResponse> = request {
        Observable.defer {
            // Named arguments tie eventId and deviceId to the matching request fields.
            passService.dskResponseTransaction(
                DSKResponseTransactionRequest(
                    requestEventId = eventId,
                    requestDeviceId = deviceId
                )
            )
        }
    }

    fun dskUpload(reqId: String, seId: String, encryptedDsk: String): Observable<DSKUploadResponse> = request {
        Observable.defer {
            // seId travels as its own argument, while only encryptedDsk goes into the body.
            passService.dskUpload(
                seId,
                DSKUploadRequest(encryptedDsk)
            )
        }
    }

    fun getDskChallengeRequest(seId : String) : Observable<DskChallengeResponse> = request {
        Observable.defer {
            // The challenge request carries only the seId.
            passService.getDskRequestChallenge(seId)
        }
    }


    fun getEncryptedDsk(seId: String, challenge: String, signature: String): Observable<EncryptedDskResponse> = request {
        Observable.defer {
            // The challenge and its signature go together into one EncryptedDskRequest body.
            passService.getEncryptedDsk(seId,
                EncryptedDskRequest(challenge, signature))
        }
    }

    companion object {
        private var localInstance: PcAppNetworkDataSource? = null

        @JvmStatic
        val instance: PcAppNetworkDataSource
            get() {
                // Returns the cached instance, building it only when none exists yet.
                return localInstance
                    ?: PcAppNetworkDataSource().also { localInstance = it }
            }
    }
}
