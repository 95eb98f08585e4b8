/*
 * Wraps two CiService calls, each run through request from SPassServerManager. The first starts a
 * session: it combines stored connection info with the encrypted session key and SIM hash passed
 * in. It then saves the encrypted session access token from the response in SPassPref under a
 * fixed key, where it outlasts this call. The second sends a session access token with an OTP
 * value. A lazily created companion instance exists alongside any injected ones.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.remote.server.api.model.PostInitiateCISessionRequest
import com.samsung.android.samsungpass.remote.server.api.model.PostInitiateCISessionResponse
import com.samsung.android.samsungpass.remote.server.api.model.PostVerifyOTPValueRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.service.CiService
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiDataHelper
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import io.reactivex.rxjava3.core.Observable

class CiNetworkDataSource @Inject constructor() : SPassServerManager<CiService>() {

    override val targetClass: Class<CiService>
        get() = CiService::class.java

    fun postInitiateCISession(
        sessionKeyEnc: String, simHashEnc: String
    ): Observable<PostInitiateCISessionResponse> {
        // Connection data is fetched inside the block passed to request, so what is sent is
        // whatever CiDataHelper holds when that block runs.
        return request {
            val connectionInfoData = CiDataHelper.getConnectionInfoData()

            // serviceProvider, both names, gender, birth date and phone number are dereferenced
            // with !! when the request is built, so any of them being null throws
            // NullPointerException there instead of sending the call.
            val serviceProvider = connectionInfoData.serviceProvider
            val encFirstName = connectionInfoData.encFirstName
            val encLastName = connectionInfoData.encLastName
            val gender = connectionInfoData.gender
            val encBirth = connectionInfoData.encBirth
            val foreigner = connectionInfoData.isForeigner
            val encPhoneNumber = connectionInfoData.encPhoneNumber

            // Null and empty encEmail both become null, so "" is sent as null while any non-empty
            // value is kept as is.
            val encEmail: String? = if (connectionInfoData.encEmail?.isNotEmpty() == true) {
                connectionInfoData.encEmail
            } else {
                null
            }

            // Maps the response, keeping its encrypted session access token in the preferences
            passService.postInitiateCISession(
                PostInitiateCISessionRequest(
                    serviceProvider!!,
                    sessionKeyEnc,
                    encPhoneNumber!!,
                    encFirstName!!,
                    encLastName!!,
                    gender!!,
                    encBirth!!,
                    encEmail,
                    foreigner,
                    simHashEnc
                )
            ).map {
                SPassPref.set(
                    "key_encypted_session_access_token_for_ci", it.sessionAccessTokenEnc
                )
                // The response passes through unchanged, so subscribers receive the same object
                // whose token was just stored.
                it
            }
        }
    }

    /**
     * Passes both values to the service untouched; unlike postInitiateCISession it maps nothing
     * and stores nothing.
     */
    fun postVerifyOTPValue(
        sessionAccessToken: String,
        otpValue: String
    ): Observable<SPassDefaultResponse> {
        return request {
            passService.postVerifyOTPValue(
                PostVerifyOTPValueRequest(sessionAccessToken, otpValue)
            )
        }
    }

    /**
     * The instance getter creates one object on first access and returns it afterwards. It uses a
     * direct constructor call, so it is a different object from any instance the injector builds.
     */
    companion object {
        @JvmStatic
        val instance: CiNetworkDataSource
            get() {
                var source = localInstance
                if (source == null) {
                    source = CiNetworkDataSource()
                    localInstance = source
                }
                return source
            }

        private var localInstance: CiNetworkDataSource? = null
    }
}
