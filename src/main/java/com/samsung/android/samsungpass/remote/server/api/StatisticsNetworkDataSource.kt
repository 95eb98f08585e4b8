/*
 * Posts lists of statistics actions to a server URL chosen by the caller, through the
 * StatisticsService proxy. Its requests carry their own header set: the base headers from
 * SPassServerManager, with the device and user id headers changed. The class has one shared
 * instance that is created on first use.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.remote.server.api.model.Action
import com.samsung.android.samsungpass.remote.server.api.model.StatisticsRequest
import com.samsung.android.samsungpass.remote.server.api.model.StatisticsResponse
import com.samsung.android.samsungpass.remote.server.api.service.StatisticsService

import io.reactivex.rxjava3.core.Observable

class StatisticsNetworkDataSource: SPassServerManager<StatisticsService>() {

    companion object {
        private const val TAG = "StatisticsNetworkDataSource"
        private var localInstance: StatisticsNetworkDataSource? = null

        @JvmStatic
        val instance: StatisticsNetworkDataSource
            get() {
                // Created lazily, and every later call returns the same object.
                if (localInstance == null) {
                    localInstance = StatisticsNetworkDataSource()
                }
                return localInstance!!
            }
    }
    override val targetClass: Class<StatisticsService> = StatisticsService::class.java

    fun postSendLog(serverUrl: String, actionList: List<Action>): Observable<StatisticsResponse> {
        return request {
            // The actions are wrapped in one StatisticsRequest, so a single call posts the whole
            // list in one request.
            getPassService(serverUrl).postSendLog(StatisticsRequest(actionList))
        }
    }

    // Statistics requests send hashed ids and masked values instead of the raw device and user ids
    override fun getDefaultHeader(): HashMap<String, String> {
        // The base headers are built first and then edited, so the put calls override any base
        // values with the same names. The removals come last, so the raw id headers are never sent
        // even when the base set includes them.
        return super.getDefaultHeader().apply {
            put("x-spass-dvc-id-hash", DeviceInfoUtils.getHashedDvcId())
            put("x-spass-usr-id-hash", DeviceInfoUtils.getHashedUsrId())
            put("x-spass-lDid", "MASKED")
            put("x-spass-pDid", "MASKED")
            remove("x-spass-usrId")
            remove("x-spass-dvcId")
        }
    }
}
