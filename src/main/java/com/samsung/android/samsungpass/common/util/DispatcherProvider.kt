/*
 * Declares four named coroutine dispatchers that an implementation must supply, so callers pick a
 * dispatcher by its role.
 */
package com.samsung.android.samsungpass.common.util

import kotlinx.coroutines.CoroutineDispatcher
interface DispatcherProvider {
    val main: CoroutineDispatcher
    val mainImmediate: CoroutineDispatcher
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
}
