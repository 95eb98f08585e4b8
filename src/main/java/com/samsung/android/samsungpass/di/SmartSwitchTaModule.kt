/*
 * Provides SmartSwitchTaDataSource by calling the no-argument SmartSwitchTaDataSourceImpl
 * constructor.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchTaDataSource
import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchTaDataSourceImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SmartSwitchTaModule {

    /**
     * The Impl is built by hand here, so it needs no Inject constructor; each request creates a
     * new instance since no scope is set.
     */
    @Provides
    fun provideSmartSwitchTaDataSource(): SmartSwitchTaDataSource {
        return SmartSwitchTaDataSourceImpl()
    }
}
