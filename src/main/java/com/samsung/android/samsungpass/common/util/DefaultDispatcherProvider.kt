/*
 * Supplies the four coroutine dispatchers required by DispatcherProvider. All four are taken
 * straight from the injected constructor arguments, so code that depends on the interface gets
 * whatever the injector binds.
 */
package com.samsung.android.samsungpass.common.util

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
class DefaultDispatcherProvider @Inject constructor(
    override val main: CoroutineDispatcher,
    override val mainImmediate: CoroutineDispatcher,
    override val default: CoroutineDispatcher,
    override val io: CoroutineDispatcher,
): DispatcherProvider
