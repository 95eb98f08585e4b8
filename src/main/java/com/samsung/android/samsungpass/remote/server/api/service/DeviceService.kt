/*
 * Declares Retrofit endpoints for the device list, MSISDN linking, the lock alert and device
 * removal, each as an Observable that sends when subscribed. The MSISDN link path and the alert
 * lock path each serve more than one HTTP method, so the method alone tells those calls apart.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.ChangeDeviceAttributesRequest
import com.samsung.android.samsungpass.remote.server.api.model.GetDevicesResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetLockStatusResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetMsisdnLinkResponse
import com.samsung.android.samsungpass.remote.server.api.model.MakeMsisdnLinkRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface DeviceService {
    @GET("/account/v1/devices")
    fun getDevices(): Observable<GetDevicesResponse>

    /**
     * Both values travel as URL query parameters, which Retrofit percent-encodes.
     */
    @GET("/p/v2/devices/link/msisdn")
    fun getMsisdnLink(
        @Query("simHashEnc") simHashEnc: String,
        @Query("sessionKeyEnc") sessionKeyEnc: String
    ): Observable<GetMsisdnLinkResponse>

    @GET("/p/v2/devices/alert/lock")
    fun getLockStatus(): Observable<GetLockStatusResponse>

    @POST("/p/v2/devices/link/msisdn")
    fun postMakeMsisdnLink(
        @Body body: MakeMsisdnLinkRequest
    ): Observable<SPassDefaultResponse>

    @POST("/p/v2/devices/attr")
    fun postChangeDeviceAttributes(
        @Body body: ChangeDeviceAttributesRequest
    ): Observable<SPassDefaultResponse>

    /**
     * Same path as the MSISDN GET and POST; only the DELETE method differs, and no body or query
     * is sent.
     */
    @DELETE("/p/v2/devices/link/msisdn")
    fun deleteMsisdnLink(): Observable<SPassDefaultResponse>

    @DELETE("/p/v2/devices/alert/lock")
    fun deleteNotifyCompletionOfUnlock(): Observable<SPassDefaultResponse>

    @DELETE("/p/v2/devices")
    fun deleteDeviceFromSystem(
        @Query("deviceId") deviceId: String
    ): Observable<SPassDefaultResponse>

    @DELETE("/p/v2/devices/alert/key")
    fun deleteDeviceAlertKey(): Observable<SPassDefaultResponse>
}
