/*
 * Turns calls on EtcService into Observables, each built inside a request block whose passService
 * is tied to the overridden targetClass of SPassServerManager. Fetching the server certificate
 * also stores it in SPassPref, and posting a remote authentication result forwards the seId and
 * authenticator type. A companion getter keeps one lazily built instance.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.remote.server.api.model.GetServerCertificateResponse
import com.samsung.android.samsungpass.remote.server.api.model.PostRemoteAuthenticationResultRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.service.EtcService
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

class EtcNetworkDataSource @Inject constructor() : SPassServerManager<EtcService>() {
    override val targetClass = EtcService::class.java

    // Stores the received certificate in PEM form before passing the response on.
    fun getServerCertificate(): Observable<GetServerCertificateResponse> = request {
        // The preference write sits inside map, so it runs only when a response is emitted to a
        // subscriber; for serverCert "XYZ" the stored value is the BEGIN line, XYZ and the END
        // line, joined by newlines.
        passService.getServerCertificate().map { getServerCertificateResponse ->
            SPassPref.set(
                "key_pass_server_certification",
                "-----BEGIN CERTIFICATE-----\n" + getServerCertificateResponse.serverCert + "\n-----END CERTIFICATE-----"
            )
            // The response passes through unchanged, so subscribers see the same object that was
            // stored.
            return@map getServerCertificateResponse
        }
    }

    fun postRemoteAuthenticationResult(
        seId: String,
        authnrType: Int
    ): Observable<SPassDefaultResponse> = request {
        passService.postRemoteAuthenticationResult(
            seId,
            PostRemoteAuthenticationResultRequest(authnrType)
        )
    }

    companion object {
        private var localInstance: EtcNetworkDataSource? = null

        @JvmStatic
        val instance: EtcNetworkDataSource
            get() {
                // The first access builds and caches an instance; later accesses return that one,
                // not one made by injection.
                return localInstance ?: EtcNetworkDataSource().also { localInstance = it }
            }
    }
}
