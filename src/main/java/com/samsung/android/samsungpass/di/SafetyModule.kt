/*
 * Maps the safety repository interface and its cache data source interface to concrete classes for
 * application-wide injection.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.safety.datasource.SafetyCacheLocalDataSource
import com.samsung.android.samsungpass.safety.datasource.SafetyLocalDataSourceImpl
import com.samsung.android.samsungpass.safety.repository.SafetyRepository
import com.samsung.android.samsungpass.safety.repository.SafetyRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SafetyModule {

    @Binds
    abstract fun bindSafetyRepository(safetyRepositoryImpl: SafetyRepositoryImpl): SafetyRepository

    /**
     * SafetyCacheLocalDataSource is satisfied by SafetyLocalDataSourceImpl, so any consumer
     * injecting the cache interface gets that class; Binds requires Dagger to know how to build
     * the Impl.
     */
    @Binds
    abstract fun bindSafetyLocalDataSource(safetyLocalDataSourceImpl: SafetyLocalDataSourceImpl): SafetyCacheLocalDataSource
}
