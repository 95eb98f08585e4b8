/*
 * Qualifier that selects the Dispatchers.Main binding from CoroutineDispatcherModule.
 */
package com.samsung.android.samsungpass.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
