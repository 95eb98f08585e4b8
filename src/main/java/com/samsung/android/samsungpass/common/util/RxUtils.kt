@file:JvmName("RxUtils")

package com.samsung.android.samsungpass.common.util

import java.util.concurrent.TimeUnit
import reactive.flow.g_2
import reactive.flow.k_2
import reactive.flow.n_2
import reactive.flow.r_2
import reactive.flow.z_2

// Lets only the first event of each [duration] ms window through, delivered on ck.a_2.a().
@JvmOverloads
fun <T : Any> preventContinueClickEvent(duration: Long = 2000L): r_2<T, T> {
    return r_2<T, T> { observable ->
        observable
            .F0(duration, TimeUnit.MILLISECONDS)
            .k0(ck.a_2.a())
    }
}

fun asyncCompletable(): g_2 = g_2 {
    it.x(yk.a_2.b())
        .r(ck.a_2.a())
}

fun <T : Any> asyncFlowable(): k_2<T, T> = k_2<T, T> { o ->
    o.k(yk.a_2.b())
        .c(ck.a_2.a())
}

fun <T : Any> asyncObservable(): r_2<T, T> = r_2<T, T> {
    it.B0(yk.a_2.b())
        .k0(ck.a_2.a())
}

fun <T : Any> asyncSingle(): z_2<T, T> = z_2<T, T> {
    it.x(yk.a_2.b())
        .q(ck.a_2.a())
}

// Runs [onFirstAction] for the first item only, then passes the remaining items on unchanged.
fun <T : Any> n_2<T>.doOnFirst(onFirstAction: (t: T) -> Unit): n_2<T> =
    D0(1L).K(onFirstAction).v(u0(1L))

/**
 * Unlike asyncObservable, both steps take yk.a_2.b(). ck.a_2.a() is never passed here.
 */
fun <T : Any> fullAsyncObservable(): r_2<T, T> = r_2<T, T> {
    it.B0(yk.a_2.b())
        .k0(yk.a_2.b())
}

fun <T : Any> fullAsyncSingle(): z_2<T, T> = z_2<T, T> {
    it.x(yk.a_2.b())
        .q(yk.a_2.b())
}

/**
 * Both steps take ck.a_2.a(), the value asyncObservable passes only to its second step.
 */
fun <T : Any> syncObservable(): r_2<T, T> = r_2<T, T> {
    it.B0(ck.a_2.a())
        .k0(ck.a_2.a())
}

fun <T : Any> syncSingle(): z_2<T, T> = z_2<T, T> {
    it.x(ck.a_2.a())
        .q(ck.a_2.a())
}
