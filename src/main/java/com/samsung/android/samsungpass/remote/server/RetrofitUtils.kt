package com.samsung.android.samsungpass.remote.server

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import gp.a0_2
import gp.w_2
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.q_2
import rp.a_2
import rr.g_2

/**
 * Every socket from the default factory goes through TaggedSocketFactory.
 */
fun createTaggedSocketFactory(): SocketFactory {
    return TaggedSocketFactory(SocketFactory.getDefault())
}

fun a0_2.b_2.initDefault(tag: String) {
    this.f(createTaggedSocketFactory())
    this.c(30L, TimeUnit.SECONDS)
    this.e(1L, TimeUnit.MINUTES)
    this.g(1L, TimeUnit.MINUTES)
    // The tag passed in names every line the logging step writes.
    this.a(a_2(a_2.b_2 { message -> AppLog.i(tag, message) }).d(a_2.a_3.BASIC))
}

fun a0_2.obtainRetrofit(url : w_2) : q_2 {
    val retrofit = q_2.b_2()
        .c(url)
        .g(this)
        .a(g_2.e())
        .b(GsonConverterFactory.create())
        .e()
    return retrofit
}

/**
 * Same as obtainRetrofit, except the scalars converter is registered ahead of Gson.
 */
fun a0_2.obtainStringRetrofit(url : w_2) : q_2 {
    val retrofit = q_2.b_2()
        .c(url)
        .g(this)
        .a(g_2.e())
        .b(ScalarsConverterFactory.create())
        .b(GsonConverterFactory.create())
        .e()
    return retrofit
}
