/*
 * Routes UserProfileRepository dependencies to UserProfileRepositoryImpl across the application
 * component.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.common.samsungaccount.repository.UserProfileRepository
import com.samsung.android.samsungpass.common.samsungaccount.repository.UserProfileRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class UserProfileModule {

    /**
     * Binds only redirects, so Dagger must be able to build UserProfileRepositoryImpl itself, and
     * its scope decides whether instances are shared.
     */
    @Binds
    abstract fun bindUserProfileRepository(userProfileRepository: UserProfileRepositoryImpl): UserProfileRepository
}
