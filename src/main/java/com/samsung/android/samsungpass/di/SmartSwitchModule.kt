/*
 * Binds SmartSwitchRepository to SmartSwitchRepositoryImpl at application level, so classes depend
 * on the interface and receive the Impl.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.backupandrestore.SmartSwitchRepository
import com.samsung.android.samsungpass.backupandrestore.SmartSwitchRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SmartSwitchModule {

    /**
     * Abstract with no body, so Dagger generates the delegation and this method is never called
     * directly.
     */
    @Binds
    abstract fun bindSmartSwitchRepository(smartSwitchRepositoryImpl: SmartSwitchRepositoryImpl): SmartSwitchRepository

}
