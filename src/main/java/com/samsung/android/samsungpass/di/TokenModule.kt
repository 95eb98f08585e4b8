/*
 * Supplies WalletDeeplinkTokenLocalDataSource by wrapping the application Context in
 * WalletDeeplinkTokenLocalDataSourceImpl.
 */
package com.samsung.android.samsungpass.di

import android.content.Context

import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSource
import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSourceImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object TokenModule {

    /**
     * The provider has no scope, so each injection point receives its own
     * WalletDeeplinkTokenLocalDataSourceImpl; the ApplicationContext qualifier ensures the context
     * lives as long as the application.
     */
    @Provides
    fun provideTokenLocalDataSource(@ApplicationContext context: Context): WalletDeeplinkTokenLocalDataSource {
        return WalletDeeplinkTokenLocalDataSourceImpl(context)
    }

}
