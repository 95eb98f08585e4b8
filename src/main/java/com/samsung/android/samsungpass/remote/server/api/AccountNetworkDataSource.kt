/*
 * Wraps the account endpoints of the pass server behind Rx Observables. Each method runs its call
 * inside the inherited `request` block, on the `passService` that SPassServerManager builds from
 * `targetClass`. `getExistenceOfCI` is the one with side effects: it saves the server certificate
 * in SPassPref and then checks its signatures, so it has to run before anything reads that
 * preference. `postLinkWalletDevice` gets the wallet identity from SWalletSdk using the inherited
 * `context`.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.remote.server.api.model.GetDeviceCertificateResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetExistenceOfCIResponse
import com.samsung.android.samsungpass.remote.server.api.model.InitAttestationRequest
import com.samsung.android.samsungpass.remote.server.api.model.InitAttestationResponse
import com.samsung.android.samsungpass.remote.server.api.model.IssueDeviceCertificateRequest
import com.samsung.android.samsungpass.remote.server.api.model.IssueDeviceCertificateWithTARequest
import com.samsung.android.samsungpass.remote.server.api.model.IssueDeviceCertificateWithTAResponse
import com.samsung.android.samsungpass.remote.server.api.model.PostLinkWalletDeviceRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.service.AccountService
import com.samsung.android.samsungpass.remote.server.cert.ServerCertificate
import com.samsung.android.samsungpass.remote.server.error.SPassApiError
import com.samsung.android.spay.swalletsdk.SWalletSdk
import java.util.UUID
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

class AccountNetworkDataSource @Inject constructor() : SPassServerManager<AccountService>() {
    /**
     * Tells the SPassServerManager base which Retrofit service interface to create as
     * `passService`.
     */
    override val targetClass = AccountService::class.java

    fun getExistenceOfCI(): Observable<GetExistenceOfCIResponse> {
        // A new random nonce is made on every call. The same value goes to the server and into the
        // signature check, so a signature is only accepted for this request.
        val nonce = UUID.randomUUID().toString()
        return request {
            passService.getExistenceOfCI(nonce).map {
                // Store the received server certificate, then verify its signatures against the nonce
                SPassPref.set(
                    "key_pass_server_certification",
                    "-----BEGIN CERTIFICATE-----\n${it.serverCert}\n-----END CERTIFICATE-----")
                // The signature, the server certificate's signature and the service root
                // certificate's signature are checked against the nonce that was sent.
                val validated = ServerCertificate.checkServerCert(it.signature, it.signatureServerCert, it.signatureServiceRootCert, nonce)
                // If the check fails, the stored certificate is cleared so it does not stay in
                // preferences. The exception thrown inside `map` then arrives downstream as an
                // Observable error, not as a response.
                if (!validated) {
                    SPassPref.set("key_pass_server_certification", "")
                    throw SPassApiError("Server certificate error")
                }
                it
            }
        }
    }

    fun issueDeviceCertificate(csr: String): Observable<GetDeviceCertificateResponse> {
        return request {
            passService.issueDeviceCertificate(IssueDeviceCertificateRequest(csr))
        }
    }

    fun initAndroidTAAttestation(): Observable<InitAttestationResponse> {
        return request {
            // The attestation init request carries this device's id from DeviceInfoUtils.
            passService.initAttestation(InitAttestationRequest(DeviceInfoUtils.getDvcId()))
        }
    }

    fun issueAndroidDeviceCertificateWithTAAttestation(attestation: String): Observable<IssueDeviceCertificateWithTAResponse> {
        return request {
            // This uses an `issueDeviceCertificate` overload that takes the TA attestation request
            // type, and its response is typed as IssueDeviceCertificateWithTAResponse.
            passService.issueDeviceCertificate(IssueDeviceCertificateWithTARequest(attestation))
        }
    }

    fun getDeviceCertificate(targetDeviceId: Long): Observable<GetDeviceCertificateResponse> {
        return request { passService.getDeviceCertificate(targetDeviceId) }
    }

    fun deletePasskeyUserData(): Observable<SPassDefaultResponse> {
        // Passkey and autofill deletion use the same endpoint. They differ only in the category
        // string, here "PASSKEY" and "AUTOFILL" below.
        return request { passService.deleteUserData("PASSKEY") }
    }

    fun deleteAutofillUserData(): Observable<SPassDefaultResponse> {
        return request { passService.deleteUserData("AUTOFILL") }
    }

    fun postLinkWalletDevice(): Observable<SPassDefaultResponse> {
        return request {
            val swalletSdk = SWalletSdk()
            // The wallet master id, device UDID and country code are sent as custom `x-spass-*`
            // headers. The master id and UDID are also sent in the request body.
            val swalletHeader = hashMapOf(
                "x-spass-wmid" to swalletSdk.getMasterId(context),
                "x-spass-wdid" to swalletSdk.getDeviceUdid(context),
                "x-spass-wcc2" to swalletSdk.getCountryCode(context)
            )
            val swalletId = swalletSdk.getMasterId(context)
            val deviceUdid = swalletSdk.getDeviceUdid(context)
            passService.postLinkWalletDevice(swalletHeader, PostLinkWalletDeviceRequest(swalletId, deviceUdid))
        }
    }

    companion object {
        private var localInstance: AccountNetworkDataSource? = null

        @JvmStatic
        val instance: AccountNetworkDataSource
            get() {
                if (localInstance == null) {
                    localInstance = AccountNetworkDataSource()
                }
                return localInstance!!
            }
    }
}
