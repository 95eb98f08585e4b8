/*
 * Exposes SamsungAccountManager and SamsungAccountHelper to injection by delegating to each
 * class's getInstance().
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SamsungAccountModule {

    /**
     * Neither provider is scoped, so Dagger calls getInstance() on every request, and sharing
     * depends only on what getInstance() returns.
     */
    @Provides
    fun providesSamsungAccountManager(): SamsungAccountManager {
        return SamsungAccountManager.getInstance()
    }

    @Provides
    fun providesSamsungAccountHelper(): SamsungAccountHelper {
        return SamsungAccountHelper.getInstance()
    }
}
