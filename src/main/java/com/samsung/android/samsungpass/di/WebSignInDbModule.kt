/*
 * Hands out WebSigninDBManager from its getInstance(context) factory, passing the application
 * Context.
 */
package com.samsung.android.samsungpass.di

import android.content.Context

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object WebSignInDbModule {

    /**
     * No scope here, so getInstance decides whether consumers share one manager; it receives the
     * same application Context on every call.
     */
    @Provides
    fun provideWebSignInDbManager(@ApplicationContext context: Context): WebSigninDBManager {
        return WebSigninDBManager.getInstance(context)
    }
}
