/*
 * Exposes DeviceService calls that read, delete and change device records, their lock state and an
 * MSISDN link, each wrapped in request from SPassServerManager. Results come back as the service's
 * Observable without mapping. Every attribute change sends a ChangeDeviceAttributesRequest holding
 * one DeviceAttributeInfo, whose name comes from the constants in the companion object. The
 * companion also holds a lazily created shared instance.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.remote.server.api.model.ChangeDeviceAttributesRequest
import com.samsung.android.samsungpass.remote.server.api.model.DeviceAttributeInfo
import com.samsung.android.samsungpass.remote.server.api.model.GetDevicesResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetLockStatusResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetMsisdnLinkResponse
import com.samsung.android.samsungpass.remote.server.api.model.MakeMsisdnLinkRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.service.DeviceService
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import io.reactivex.rxjava3.core.Observable

class DeviceNetworkDataSource @Inject constructor() : SPassServerManager<DeviceService>() {
    override val targetClass: Class<DeviceService>
        get() = DeviceService::class.java

    fun deleteDeviceAlertKey(): Observable<SPassDefaultResponse> {
        return request {
            passService.deleteDeviceAlertKey()
        }
    }

    /**
     * deviceList goes to the service as a single string; its format is not checked here.
     */
    fun deleteDeviceFromSystem(deviceList: String): Observable<SPassDefaultResponse> {
        return request {
            passService.deleteDeviceFromSystem(deviceList)
        }
    }

    fun deleteMsisdnLink(): Observable<SPassDefaultResponse> {
        return request {
            passService.deleteMsisdnLink()
        }
    }

    fun deleteNotifyCompletionOfUnlock(): Observable<SPassDefaultResponse> {
        return request {
            passService.deleteNotifyCompletionOfUnlock()
        }
    }

    fun getDevices(): Observable<GetDevicesResponse> {
        return request {
            passService.getDevices()
        }
    }

    fun getLockStatus(): Observable<GetLockStatusResponse> {
        return request {
            passService.getLockStatus()
        }
    }

    /**
     * Arguments are forwarded in the order received, simHashEnc before sessionKeyEnc.
     */
    fun getMsisdnLink(
        simHashEnc: String, sessionKeyEnc: String
    ): Observable<GetMsisdnLinkResponse> {
        return request {
            passService.getMsisdnLink(simHashEnc, sessionKeyEnc)
        }
    }

    /**
     * The list carries exactly one entry, deviceName mapped to the given value.
     */
    fun postChangeDeviceName(deviceName: String): Observable<SPassDefaultResponse> {
        return request {
            passService.postChangeDeviceAttributes(
                ChangeDeviceAttributesRequest(
                    arrayListOf(
                        DeviceAttributeInfo(
                            ATTRIBUTE_DEVICE_NAME, deviceName
                        )
                    )
                )
            )
        }
    }

    /**
     * Same shape as postChangeDeviceName, but the value is sent under the fmm_did attribute name.
     */
    fun postChangeFmmDid(fmmDid: String): Observable<SPassDefaultResponse> {
        return request {
            passService.postChangeDeviceAttributes(
                ChangeDeviceAttributesRequest(
                    arrayListOf(
                        DeviceAttributeInfo(
                            ATTRIBUTE_NAME_FMM, fmmDid
                        )
                    )
                )
            )
        }
    }

    /**
     * The attribute name is chosen before request is called. If DeviceFeature.isChinaDevice()
     * returns true, the token goes under push.push_id.spp; otherwise it goes under
     * push.push_id.smp. The value is smpToken in both cases.
     */
    fun postChangeSmpToken(smpToken: String): Observable<SPassDefaultResponse> {
        val attribute: DeviceAttributeInfo = if (DeviceFeature.isChinaDevice()) {
            DeviceAttributeInfo(ATTRIBUTE_NAME_SPP, smpToken)
        } else {
            DeviceAttributeInfo(ATTRIBUTE_NAME_SMP, smpToken)
        }

        return request {
            passService.postChangeDeviceAttributes(
                ChangeDeviceAttributesRequest(arrayListOf(attribute))
            )
        }
    }

    /**
     * Parameters arrive as msisdnEnc, simHashEnc, sessionKeyEnc, imsiEnc, but
     * MakeMsisdnLinkRequest receives sessionKeyEnc first, then msisdnEnc, simHashEnc and imsiEnc.
     * Swapping positions here changes which field each value fills.
     */
    fun postMakeMsisdnLink(
        msisdnEnc: String, simHashEnc: String, sessionKeyEnc: String, imsiEnc: String
    ): Observable<SPassDefaultResponse> {
        return request {
            passService.postMakeMsisdnLink(
                MakeMsisdnLinkRequest(sessionKeyEnc, msisdnEnc, simHashEnc, imsiEnc)
            )
        }
    }

    companion object {
        /**
         * These are names for DeviceAttributeInfo entries. The two push names differ only in their
         * last segment, and postChangeSmpToken picks between them.
         */
        private const val ATTRIBUTE_DEVICE_NAME = "deviceName"
        private const val ATTRIBUTE_NAME_FMM = "fmm_did"
        private const val ATTRIBUTE_NAME_SMP = "push.push_id.smp"
        private const val ATTRIBUTE_NAME_SPP = "push.push_id.spp"

        private var localInstance: DeviceNetworkDataSource? = null

        /**
         * The getter builds one object on first access and reuses it afterwards. It uses a direct
         * constructor call, so it is separate from any instance the injector creates.
         */
        @JvmStatic
        val instance: DeviceNetworkDataSource
            get() {
                var source = localInstance
                if (source == null) {
                    source = DeviceNetworkDataSource()
                    localInstance = source
                }
                return source
            }
    }
}
