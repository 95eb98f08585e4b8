/*
 * Binds three dashboard repository interfaces to their Impl classes in the application-wide
 * component, so any class that injects DashboardRepository, IdPasswordRepository or
 * PrivateInfoRepository receives the matching implementation.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.main.dashboard.repository.DashboardRepository
import com.samsung.android.samsungpass.main.dashboard.repository.DashboardRepositoryImpl
import com.samsung.android.samsungpass.main.dashboard.repository.IdPasswordRepository
import com.samsung.android.samsungpass.main.dashboard.repository.IdPasswordRepositoryImpl
import com.samsung.android.samsungpass.main.dashboard.repository.PrivateInfoRepository
import com.samsung.android.samsungpass.main.dashboard.repository.PrivateInfoRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class MainRepositoryModule {

    /**
     * Binds adds no scope of its own, so whether callers share one DashboardRepositoryImpl depends
     * on how that class is declared.
     */
    @Binds
    abstract fun bindDashboardRepository(dashboardRepositoryImpl: DashboardRepositoryImpl): DashboardRepository

    @Binds
    abstract fun bindIdPasswordRepository(idPasswordRepositoryImpl: IdPasswordRepositoryImpl): IdPasswordRepository

    @Binds
    abstract fun bindPrivateInfoRepository(privateInfoRepositoryImpl: PrivateInfoRepositoryImpl): PrivateInfoRepository
}
