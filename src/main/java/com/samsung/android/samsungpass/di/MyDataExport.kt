/*
 * Qualifier that keeps one binding of a type apart from others.
 */
package com.samsung.android.samsungpass.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MyDataExport
