/*
 * Hilt module in the singleton component that supplies BiometricHelper through its getInstance
 * accessor, so injected classes receive it without calling that accessor.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object BiometricHelperModule {
    @Provides
    fun provideBiometricHelper(): BiometricHelper {
        return BiometricHelper.getInstance()
    }
}
