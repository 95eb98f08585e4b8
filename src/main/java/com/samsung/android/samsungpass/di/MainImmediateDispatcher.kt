/*
 * Qualifier that selects Dispatchers.Main.immediate, apart from the plain main dispatcher.
 */
package com.samsung.android.samsungpass.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainImmediateDispatcher
