/*
 * Lets Dagger satisfy every SettingRepository dependency with SettingRepositoryImpl, in the
 * application-lifetime component.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.settings.SettingRepository
import com.samsung.android.samsungpass.settings.SettingRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SettingRepositoryModule {

    /**
     * SettingRepositoryImpl must itself be constructible by Dagger, since Binds only redirects to
     * its binding.
     */
    @Binds
    abstract fun bindSettingRepository(settingRepositoryImpl: SettingRepositoryImpl): SettingRepository

}
