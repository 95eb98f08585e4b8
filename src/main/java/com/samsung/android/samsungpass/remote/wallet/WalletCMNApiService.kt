package com.samsung.android.samsungpass.remote.wallet

import com.samsung.android.samsungpass.wallet.model.WalletEnabler
import sr.f_2
import sr.i_2
import sr.t_2
import reactive.flow.u_2
import java.util.UUID

interface WalletCMNApiService {
    /**
     * dt defaults to "01", and gtId to a fresh random UUID per call. WalletApiManager passes both
     * explicitly.
     */
    @f_2("app/wallet-enabler")
    fun getWalletEnabler(
        @t_2("modelName") modelName: String,
        @t_2("versionName") binaryVersion: String,
        @i_2(KEY_COUNTRY_CODE) cc2: String,
        @i_2(KEY_WALLET_DEVICE_TYPE) wdt: String,
        @i_2(KEY_SALES_CODE) salesCode: String?,
        @i_2(KEY_OS_VERSION) osVersion: String?,
        @i_2(KEY_DEVICE_TYPE) dt: String? = "01",
        @i_2(KEY_DEVICE_LANG) lang: String?,
        @i_2(KEY_DEVICE_ID) deviceId: String?,
        @i_2(KEY_GT_ID) gtId: String? = UUID.randomUUID().toString()
    ): u_2<WalletEnabler>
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
