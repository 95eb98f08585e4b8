/*
 * Gets app info from the server. It sends the locally stored sync timestamps, the authenticator
 * type and the CMS-agreed flag so the server can answer based on what the client already has. It
 * reads the announcement timestamp saved by AnnouncementNetworkDataSource but writes no
 * preferences itself.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.remote.server.api.model.GetAppInfoResponse
import com.samsung.android.samsungpass.remote.server.api.service.AppService
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

class AppNetworkDataSource @Inject constructor() : SPassServerManager<AppService>() {
    override val targetClass = AppService::class.java

    fun getAppInfo(): Observable<GetAppInfoResponse> {
        return request {
            // Any timestamp that has never been saved is sent as 0, and the CMS flag defaults to
            // false. `getAuthnrType()` is inherited from SPassServerManager.
            passService.getAppInfo(
                SPassPref.getLong("last_announcement_time", 0L),
                SPassPref.getLong("key_7_long__last_apps_data_timestamp", 0L),
                SPassPref.getLong("key_5_long__last_sites_data_timestamp", 0L),
                getAuthnrType(),
                SPassPref.getBoolean("KEY_51_BOOLEAN_CMS_AGREED_VALUE", false)
            )
        }
    }

    companion object {
        /**
         * Created the first time `instance` is read and reused after that.
         */
        private var localInstance: AppNetworkDataSource? = null

        @JvmStatic
        val instance: AppNetworkDataSource
            get() {
                if (localInstance == null) {
                    localInstance = AppNetworkDataSource()
                }
                return localInstance!!
            }
    }
}
