package com.samsung.android.samsungpass.remote.wallet

import com.samsung.android.samsungpass.BuildConfig
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.remote.server.initDefault
import com.samsung.android.samsungpass.remote.server.obtainRetrofit
import com.samsung.android.samsungpass.remote.server.obtainStringRetrofit
import gp.a0_2
import gp.w_2

fun provideWalletCMNApi(): WalletCMNApiService {
    // When w_2.r gives null, the BuildConfig URL is used. Otherwise the URL saved by
    // checkGldServer wins.
    val baseUrl = if (DebugUtils.getInstance().isWalletCmnServerStg) {
        w_2.r(WalletUtil.walletCmnUrlStg) ?: BuildConfig.WALLET_CMN_URL_STG
    } else {
        w_2.r(WalletUtil.walletCmnUrlPrd) ?: BuildConfig.WALLET_CMN_URL_PRD
    }

    // A new client is built on every call.
    return a0_2().apply { initDefault(r(), "WalletApiProvider") }
        .obtainRetrofit(baseUrl).b(WalletCMNApiService::class.java)
}

fun provideWalletGldApi(): WalletGldApiService {
    // Always production, whatever the staging debug setting.
    val baseUrl = BuildConfig.WALLET_GLD_URL_PRD

    return a0_2().apply { initDefault(r(), "WalletApiProvider") }
        .obtainStringRetrofit(baseUrl).b(WalletGldApiService::class.java)
}
