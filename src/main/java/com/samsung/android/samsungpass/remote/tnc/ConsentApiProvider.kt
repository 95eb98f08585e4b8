/*
 * Creates the consent service client, using an OkHttp client set up by initDefault and Retrofit
 * pointed at the staging or production CMS URL; the !! throws if that URL is null.
 */
package com.samsung.android.samsungpass.remote.tnc

import com.samsung.android.samsungpass.BuildConfig
import com.samsung.android.samsungpass.remote.server.initDefault
import com.samsung.android.samsungpass.remote.server.obtainRetrofit
import okhttp3.OkHttpClient

fun provideConsentApi(isDEV: Boolean): ConsentApiService {
    val client = OkHttpClient.Builder().apply { initDefault("provideConsentApi") }.build()
    return client
        .obtainRetrofit(
            (if (isDEV)
                BuildConfig.CMS_URL_STG
            else
                BuildConfig.CMS_URL_PRD)!!
        )
        .create(ConsentApiService::class.java)
}
