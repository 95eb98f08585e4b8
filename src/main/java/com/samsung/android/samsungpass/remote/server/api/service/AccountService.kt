package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetDeviceCertificateResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetExistenceOfCIResponse
import com.samsung.android.samsungpass.remote.server.api.model.InitAttestationRequest
import com.samsung.android.samsungpass.remote.server.api.model.InitAttestationResponse
import com.samsung.android.samsungpass.remote.server.api.model.IssueDeviceCertificateRequest
import com.samsung.android.samsungpass.remote.server.api.model.IssueDeviceCertificateWithTARequest
import com.samsung.android.samsungpass.remote.server.api.model.IssueDeviceCertificateWithTAResponse
import com.samsung.android.samsungpass.remote.server.api.model.PostLinkWalletDeviceRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import sr.a_2
import sr.b_2
import sr.f_2
import sr.j_2
import sr.o_2
import sr.t_2
import reactive.flow.n_2

interface AccountService {
    /**
     * nonce is sent under the name "nonce"; callers supply a fresh value each time.
     */
    @f_2("account/v1/ci/status")
    fun getExistenceOfCI(@t_2("nonce") nonce: String): n_2<GetExistenceOfCIResponse>

    @o_2("account/v1/devices/certificate/ta/init")
    fun initAttestation(@a_2 body: InitAttestationRequest): n_2<InitAttestationResponse>

    /**
     * This overload and the next share the name issueDeviceCertificate and differ only in body
     * type. Kotlin picks the endpoint from the request class, so passing the other request class
     * reaches the other path.
     */
    @o_2("account/v1/devices/certificate")
    fun issueDeviceCertificate(@a_2 body: IssueDeviceCertificateRequest):
        n_2<GetDeviceCertificateResponse>

    /**
     * This overload goes to the /ta path and returns IssueDeviceCertificateWithTAResponse, not
     * GetDeviceCertificateResponse.
     */
    @o_2("account/v1/devices/certificate/ta")
    fun issueDeviceCertificate(@a_2 body: IssueDeviceCertificateWithTARequest):
        n_2<IssueDeviceCertificateWithTAResponse>

    /**
     * targetDeviceId is a Long here, while DeviceService.deleteDeviceFromSystem takes its deviceId
     * as a String.
     */
    @f_2("account/v1/devices/certificate")
    fun getDeviceCertificate(@t_2("targetDeviceId") targetDeviceId: Long):
        n_2<GetDeviceCertificateResponse>

    @o_2("account/v1/device/link/wallet")
    fun postLinkWalletDevice(
        @j_2 headerMap: Map<String, String>,
        @a_2 body: PostLinkWalletDeviceRequest
    ): n_2<SPassDefaultResponse>

    /**
     * This is the only path in this interface with a leading slash.
     */
    @b_2("/account/v1/data")
    fun deleteUserData(@t_2("userDataType") userDataType: String): n_2<SPassDefaultResponse>
}
