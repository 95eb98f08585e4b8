/*
 * Qualifier that marks the browser-data import binding among the ImportDataRepository bindings.
 */
package com.samsung.android.samsungpass.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BrowserDataImport
