/*
 * Retrofit definition of the wallet-enabler request, with its header names.
 */
package com.samsung.android.samsungpass.remote.wallet

import com.samsung.android.samsungpass.wallet.model.WalletEnabler
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single
import java.util.UUID

interface WalletCMNApiService {
    /**
     * The relative path resolves against the common base URL, which ends in "/common/v2.0/".
     */
    @GET("app/wallet-enabler")
    fun getWalletEnabler(
        @Query("modelName") modelName: String,
        @Query("versionName") binaryVersion: String,
        @Header(KEY_COUNTRY_CODE) cc2: String,
        @Header(KEY_WALLET_DEVICE_TYPE) wdt: String,
        @Header(KEY_SALES_CODE) salesCode: String?,
        @Header(KEY_OS_VERSION) osVersion: String?,
        @Header(KEY_DEVICE_TYPE) dt: String? = "01",
        @Header(KEY_DEVICE_LANG) lang: String?,
        @Header(KEY_DEVICE_ID) deviceId: String?,
        @Header(KEY_GT_ID) gtId: String? = UUID.randomUUID().toString()
    ): Single<WalletEnabler>
    companion object {
        const val KEY_COUNTRY_CODE = "x-smps-cc2"
        const val KEY_WALLET_DEVICE_TYPE = "x-smps-wdt"
        const val KEY_DEVICE_TYPE = "x-smps-dt"
        const val KEY_DEVICE_LANG = "x-smps-lang"
        const val KEY_GT_ID = "x-smps-gtid"
        const val KEY_DEVICE_ID = "x-smps-did"
        const val KEY_OS_VERSION = "x-smps-os"
        const val KEY_SALES_CODE = "x-smps-sales-cd"
    }
}
