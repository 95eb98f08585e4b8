/*
 * Sends user account calls (sign-in, sign-up, delete, user lookup, status check, terms update)
 * through `passService` and returns each result as an RxJava Observable. Most calls go through the
 * inherited `request` helper. `getUsers` builds its Observable by hand so that an empty, 204 or
 * unparseable body still produces a value, then adds the retry and async compositions. `getUsers`
 * and `getUserStatus` send a fresh random nonce and check the returned signature and certificates
 * against that same nonce. While wallet migration is on, sign-in and sign-up add three wallet SDK
 * headers, and sign-in passes "wallet" instead of "pass".
 */
package com.samsung.android.samsungpass.remote.server.api

import com.google.gson.Gson
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.remote.server.api.model.ErrorResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetUserStatusResponse
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.model.SignInRequest
import com.samsung.android.samsungpass.remote.server.api.model.SignInResponse
import com.samsung.android.samsungpass.remote.server.api.model.SignUpRequest
import com.samsung.android.samsungpass.remote.server.api.model.SignUpResponse
import com.samsung.android.samsungpass.remote.server.api.model.UpdateUserTncRequest
import com.samsung.android.samsungpass.remote.server.api.model.UsersResponse
import com.samsung.android.samsungpass.remote.server.api.service.UserService
import com.samsung.android.samsungpass.remote.server.cert.ServerCertificate
import com.samsung.android.samsungpass.remote.server.error.SPassApiError
import com.samsung.android.spay.swalletsdk.SWalletSdk
import io.reactivex.rxjava3.annotations.CheckReturnValue
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.net.HttpURLConnection
import java.util.UUID

class UserNetworkDataSource : SPassServerManager<UserService>() {
    override val targetClass: Class<UserService> = UserService::class.java

    fun postSignIn(): Observable<SignInResponse> {
        // The flag is read once, outside the request block, so the headers and the "wallet"/"pass"
        // argument inside the block both use the same value.
        val walletOnMigration = WalletUtil.getWalletOnMigration()
        // China devices put an empty string third and `smpRegId` fourth, and other devices swap
        // those two positions.
        val signInRequest = if (DeviceFeature.isChinaDevice()) {
            SignInRequest(
                serverMumType,
                fmmDid,
                "",
                smpRegId,
                deviceName
            )
        } else {
            SignInRequest(
                serverMumType,
                fmmDid,
                smpRegId,
                "",
                deviceName
            )
        }
        return request {
            val headers = HashMap<String, String>()
            // Without migration, an empty header map is still passed to the service.
            if (walletOnMigration) {
                val swalletSdk = SWalletSdk()
                headers["x-spass-wmid"] = swalletSdk.getMasterId(context)
                headers["x-spass-wdid"] = swalletSdk.getDeviceUdid(context)
                headers["x-spass-wcc2"] = swalletSdk.getCountryCode(context)
            }
            passService.postSignIn(
                headers,
                signInRequest,
                if (walletOnMigration) "wallet" else "pass"
            )
        }
    }

    fun postSignUp(isKidsAccount: Boolean = false): Observable<SignUpResponse> {
        val walletOnMigration = WalletUtil.getWalletOnMigration()
        return request {
            val headers:HashMap<String, String> = HashMap()
            if (walletOnMigration) {
                val swalletSdk = SWalletSdk()
                headers["x-spass-wmid"] = swalletSdk.getMasterId(context)
                headers["x-spass-wdid"] = swalletSdk.getDeviceUdid(context)
                headers["x-spass-wcc2"] = swalletSdk.getCountryCode(context)
            }
            // The last argument is the negation of `isKidsAccount`, so the default call passes
            // true and a kids sign-up passes false.
            passService.postSignUp(headers, SignUpRequest(getUserId()), !isKidsAccount)
        }
    }

    fun deleteUser(): Observable<SPassDefaultResponse> {
        return request { passService.deleteUser() }
    }

    fun getUsers(): Observable<UsersResponse> {
        // Clears the error dialog helper's state before every lookup.
        SPassErrorDialogHelper.resetError()

        // Each call gets its own nonce, which the request and the later certificate check share
        // through this local.
        val nonce = UUID.randomUUID().toString()
        return Observable.create<UsersResponse> { emitter ->
            passService.getUsers(getUserId(), nonce)
                .enqueue(OptionalBodyResponse(emitter))
        }
            .compose(applyRetryPolicy())
            .compose(RxUtils.fullAsyncObservable())
            .map { it ->
                // Responses with status 1 or 2 must pass the server certificate check
                val status = it.user?.status
                // Status 0, a null status (no user) and any value other than 1 or 2 skip the
                // certificate check and are returned as received.
                if (status == 0) {
                } else if (status == 1 || status == 2) {
                    if (!ServerCertificate.checkServerCert(
                            it.signature, it.serverCert,
                            it.serviceRootCert, nonce
                        )
                    ) {
                        // Throwing inside `map` ends the stream with this error instead of
                        // emitting the response.
                        throw SPassApiError("Server certificate error")
                    }
                }
                it
            }
    }

    /**
     * Turns the raw Retrofit callback into stream events. A successful HTTP response always emits
     * one `UsersResponse` followed by `onComplete`, and a failed response or a transport failure
     * emits one error.
     */
    open class OptionalBodyResponse(val emitter: ObservableEmitter<UsersResponse>) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            emitter.onError(t)
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                // A null body becomes an empty string, which sends a 200 response down the final
                // else branch.
                val responseBody = response.body()?.string() ?: ""
                // Only a 200 response with a non-empty body is parsed. For example, a 200 with an
                // empty body is logged and emits an empty `UsersResponse`.
                if (response.code() == HttpURLConnection.HTTP_OK && responseBody.isNotEmpty()) {
                    try {
                        val usersResponse = Gson().fromJson(
                            responseBody,
                            UsersResponse::class.java
                        )
                        emitter.onNext(usersResponse)
                    } catch (e: Exception) {
                        // A body that fails to parse still yields a value rather than an error.
                        // The status is set only if the default response has a non-null user.
                        val usersResponse = UsersResponse()
                        usersResponse.user?.status = 1
                        emitter.onNext(usersResponse)
                    }
                } else if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    // A 204 response emits an empty `UsersResponse`, with no warning logged.
                    emitter.onNext(UsersResponse())
                } else {
                    AppLog.w(TAG, "response code - " + response.code())
                    emitter.onNext(UsersResponse())
                }
                emitter.onComplete()
            } else {
                try {
                    val body = response.errorBody()?.string() ?: ""
                    // Gson returns null for an empty error body, so the fallback gives
                    // `SPassApiError` two empty fields alongside the HTTP code.
                    val errorResponse = Gson().fromJson(
                        body,
                        ErrorResponse::class.java
                    ) ?: ErrorResponse("", "")
                    emitter.onError(
                        SPassApiError(
                            response.code(),
                            errorResponse.resultCode, errorResponse.detail
                        )
                    )
                } catch (e: Exception) {
                    AppLog.w(TAG, "${e.message}")
                    // If reading or parsing the error body throws, the error carries only the HTTP
                    // code, as text.
                    emitter.onError(SPassApiError(response.code().toString()))
                }
            }
        }
    }

    @CheckReturnValue
    fun getUserStatus(): Observable<GetUserStatusResponse> {
        val nonce = UUID.randomUUID().toString()
        // Unlike `getUsers`, every response here is checked, whatever its status.
        return request { passService.getUserStatus(nonce) }
            .map { it ->
                if (!ServerCertificate.checkServerCert(it.signature, it.serverCert, it.serviceRootCert, nonce)) {
                    throw SPassApiError("Server certificate error")
                }
                it
            }
    }

    fun postUpdateUserTnc(): Observable<SPassDefaultResponse> {
        return request {
            // The request always sends the fixed value "CMS".
            passService.postUpdateUserTnc(UpdateUserTncRequest("CMS"))
        }
    }

    companion object {
        private const val TAG = "UserNetworkDataSource"

        /**
         * Created on first read of `instance` and reused on every read after that.
         */
        private var localInstance: UserNetworkDataSource? = null

        @JvmStatic
        val instance: UserNetworkDataSource
            get() = localInstance ?: UserNetworkDataSource().also { localInstance = it }
    }
}
