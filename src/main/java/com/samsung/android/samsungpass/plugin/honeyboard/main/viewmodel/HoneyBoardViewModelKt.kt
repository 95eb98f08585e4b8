@file:JvmName("HoneyBoardViewModelKt")

package com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel

import yk.a_2
import reactive.flow.r_2

/**
 * Returns a new transformer that applies B0, then k0, to each upstream.
 */
fun <T> asyncObservable(): r_2<T, T> {
    return r_2 { t -> t.B0(a_2.b()).k0(ck.a_2.a()) }
}
