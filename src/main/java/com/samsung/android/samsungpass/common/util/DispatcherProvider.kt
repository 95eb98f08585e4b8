package com.samsung.android.samsungpass.common.util

import vo.c0_2

/**
 * Lets code take all four dispatchers as one dependency, so each can be supplied by the caller.
 */
interface DispatcherProvider {
    val main: c0_2
    val mainImmediate: c0_2
    val default: c0_2
    val io: c0_2
}
