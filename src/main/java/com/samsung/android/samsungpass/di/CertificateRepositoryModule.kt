/*
 * Hilt module in the singleton component that binds CertificateRepository to
 * CertificateRepositoryImpl. Any request for the interface receives that implementation, which
 * Hilt must construct itself.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.certificate.repository.CertificateRepository
import com.samsung.android.samsungpass.certificate.repository.CertificateRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class CertificateRepositoryModule {
    @Binds
    abstract fun bindCertificateRepository(impl: CertificateRepositoryImpl): CertificateRepository
}
