/*
 * Lets Dagger satisfy WelcomeRepository with WelcomeRepositoryImpl for the application-lifetime
 * component.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.intro.repository.WelcomeRepository
import com.samsung.android.samsungpass.intro.repository.WelcomeRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class WelcomeModule {

    /**
     * Abstract with no body, so Dagger generates the delegation and this method is never called
     * directly.
     */
    @Binds
    abstract fun bindWelcomeRepository(welcomeRepositoryImpl: WelcomeRepositoryImpl): WelcomeRepository
}
