/*
 * Builds Retrofit services for the wallet common and GLD servers. The common base URL comes from
 * WalletUtil or BuildConfig, chosen by a debug flag.
 */
package com.samsung.android.samsungpass.remote.wallet

import com.samsung.android.samsungpass.BuildConfig
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.remote.server.initDefault
import com.samsung.android.samsungpass.remote.server.obtainRetrofit
import com.samsung.android.samsungpass.remote.server.obtainStringRetrofit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

fun provideWalletCMNApi(): WalletCMNApiService {
    // When HttpUrl.parse gives null, the BuildConfig URL is used. Otherwise the URL saved by
    // checkGldServer wins.
    val baseUrl = if (DebugUtils.getInstance().isWalletCmnServerStg()) {
        HttpUrl.parse(WalletUtil.getWalletCmnUrlStg()) ?: BuildConfig.WALLET_CMN_URL_STG
    } else {
        HttpUrl.parse(WalletUtil.getWalletCmnUrlPrd()) ?: BuildConfig.WALLET_CMN_URL_PRD
    }

    // A new OkHttpClient is built on each call.
    return OkHttpClient.Builder().apply { initDefault("WalletApiProvider") }.build()
        .obtainRetrofit(baseUrl).create(WalletCMNApiService::class.java)
}

fun provideWalletGldApi(): WalletGldApiService {
    // Always the production GLD URL, whatever the debug flag says.
    val baseUrl = BuildConfig.WALLET_GLD_URL_PRD

    return OkHttpClient.Builder().apply { initDefault("WalletApiProvider") }.build()
        .obtainStringRetrofit(baseUrl).create(WalletGldApiService::class.java)
}
