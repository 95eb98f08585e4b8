/*
 * Hilt module in the singleton component that supplies the auto-fill form database manager by
 * delegating to its getInstance accessor instead of constructing one.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AutoFillDbModule {
    @Provides
    fun provideAutoFillFormDbManager(): AutoFillFormDBManager {
        return AutoFillFormDBManager.getInstance()
    }
}
