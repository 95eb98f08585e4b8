package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.ChangeDeviceAttributesRequest
import com.samsung.android.samsungpass.remote.server.api.model.GetDevicesResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetLockStatusResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetMsisdnLinkResponse
import com.samsung.android.samsungpass.remote.server.api.model.MakeMsisdnLinkRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import sr.a_2
import sr.b_2
import sr.f_2
import sr.o_2
import sr.t_2
import reactive.flow.n_2

interface DeviceService {
    @f_2("/account/v1/devices")
    fun getDevices(): n_2<GetDevicesResponse>

    /**
     * Three methods share "/p/v2/devices/link/msisdn" and differ only in their annotation. Both
     * values are passed already encoded, under the names simHashEnc and sessionKeyEnc.
     */
    @f_2("/p/v2/devices/link/msisdn")
    fun getMsisdnLink(
        @t_2("simHashEnc") simHashEnc: String,
        @t_2("sessionKeyEnc") sessionKeyEnc: String
    ): n_2<GetMsisdnLinkResponse>

    /**
     * This path is shared with deleteNotifyCompletionOfUnlock; only the annotation tells them
     * apart.
     */
    @f_2("/p/v2/devices/alert/lock")
    fun getLockStatus(): n_2<GetLockStatusResponse>

    @o_2("/p/v2/devices/link/msisdn")
    fun postMakeMsisdnLink(
        @a_2 body: MakeMsisdnLinkRequest
    ): n_2<SPassDefaultResponse>

    @o_2("/p/v2/devices/attr")
    fun postChangeDeviceAttributes(
        @a_2 body: ChangeDeviceAttributesRequest
    ): n_2<SPassDefaultResponse>

    @b_2("/p/v2/devices/link/msisdn")
    fun deleteMsisdnLink(): n_2<SPassDefaultResponse>

    @b_2("/p/v2/devices/alert/lock")
    fun deleteNotifyCompletionOfUnlock(): n_2<SPassDefaultResponse>

    /**
     * deviceId is a String here, unlike the Long targetDeviceId in AccountService.
     */
    @b_2("/p/v2/devices")
    fun deleteDeviceFromSystem(
        @t_2("deviceId") deviceId: String
    ): n_2<SPassDefaultResponse>

    @b_2("/p/v2/devices/alert/key")
    fun deleteDeviceAlertKey(): n_2<SPassDefaultResponse>
}
