/*
 * Hilt module in the singleton component that binds AutoFillQueryDataModel to
 * AutoFIllQueryDataModelImpl. Any request for the interface receives that implementation, which
 * Hilt must be able to construct itself.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.websignin.datamodel.AutoFIllQueryDataModelImpl
import com.samsung.android.samsungpass.websignin.datamodel.AutoFillQueryDataModel
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoFillRepositoryModule {
    @Binds
    abstract fun bindAutoFillRepository(impl: AutoFIllQueryDataModelImpl): AutoFillQueryDataModel
}
