/*
 * Supplies SetupWizardAgreementRepository by constructing SetupWizardAgreementRepositoryImpl with
 * the application Context.
 */
package com.samsung.android.samsungpass.di

import android.content.Context

import com.samsung.android.samsungpass.intro.SetupWizardAgreementRepository
import com.samsung.android.samsungpass.intro.SetupWizardAgreementRepositoryImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SetupWizardModule {

    /**
     * Unscoped, so each injection gets a separate SetupWizardAgreementRepositoryImpl, and instance
     * fields are not shared between consumers.
     */
    @Provides
    fun provideSetupWizardAgreementRepository(@ApplicationContext context: Context): SetupWizardAgreementRepository {
        return SetupWizardAgreementRepositoryImpl(context)
    }
}
