/*
 * Extension helpers that build HTTP clients. initDefault sets up an OkHttpClient.Builder with a
 * tagged socket factory, timeouts and logging. obtainRetrofit or obtainStringRetrofit then wrap
 * the built client in Retrofit with a synchronous RxJava3 call adapter.
 */
package com.samsung.android.samsungpass.remote.server

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

fun createTaggedSocketFactory(): SocketFactory {
    return TaggedSocketFactory(SocketFactory.getDefault())
}

fun OkHttpClient.Builder.initDefault(tag: String) {
    this.socketFactory(createTaggedSocketFactory())
    this.connectTimeout(30L, TimeUnit.SECONDS)
    this.writeTimeout(1L, TimeUnit.MINUTES)
    this.readTimeout(1L, TimeUnit.MINUTES)
    // BASIC level logs request and response lines, and each message goes to AppLog under the given
    // tag.
    this.addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> AppLog.i(tag, message) }).setLevel(HttpLoggingInterceptor.Level.BASIC))
}

fun OkHttpClient.obtainRetrofit(url : HttpUrl) : Retrofit {
    val retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(this)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    return retrofit
}

fun OkHttpClient.obtainStringRetrofit(url : HttpUrl) : Retrofit {
    val retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(this)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    return retrofit
}
