/*
 * Provides PasskeyTaDataSource by building a PasskeyTaDataSourceImpl around the application
 * Context.
 */
package com.samsung.android.samsungpass.di

import android.content.Context

import com.samsung.android.samsungpass.passservice.passkey.PasskeyTaDataSource
import com.samsung.android.samsungpass.passservice.passkey.PasskeyTaDataSourceImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object PassKeyDataSourceModule {

    /**
     * No scope annotation, so every injection constructs a new PasskeyTaDataSourceImpl; the
     * context passed in is the application-wide one, not an Activity.
     */
    @Provides
    fun providePassKeyTaDataSource(@ApplicationContext context: Context): PasskeyTaDataSource {
        return PasskeyTaDataSourceImpl(context)
    }
}
