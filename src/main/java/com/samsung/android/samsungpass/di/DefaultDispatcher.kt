/*
 * Qualifier that selects the Dispatchers.Default binding from CoroutineDispatcherModule.
 */
package com.samsung.android.samsungpass.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
