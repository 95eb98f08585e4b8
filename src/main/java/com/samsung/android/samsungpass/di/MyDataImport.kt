/*
 * Qualifier letting Dagger tell this binding from same-typed ones.
 */
package com.samsung.android.samsungpass.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MyDataImport
