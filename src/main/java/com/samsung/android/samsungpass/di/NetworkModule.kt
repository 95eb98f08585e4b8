/*
 * Supplies SPassNetworkManager to injection by returning what SPassNetworkManager.getInstance()
 * gives.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.remote.server.SPassNetworkManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Unscoped, so each injection point triggers its own getInstance() call.
     */
    @Provides
    fun provideNetworkManager(): SPassNetworkManager {
        return SPassNetworkManager.getInstance()
    }
}
