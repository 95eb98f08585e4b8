/*
 * Hilt module in the singleton component that builds the certificate data sources from the
 * application context. Hilt resolves an injected CertificateNetworkHeaderSource first, and the
 * network source takes its default header and query parameter from it. The TA source needs only
 * the context.
 */
package com.samsung.android.samsungpass.di

import android.content.Context
import com.samsung.android.samsungpass.passservice.di.network.CertificateNetworkDataSource
import com.samsung.android.samsungpass.passservice.di.network.CertificateNetworkDataSourceImpl
import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSource
import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSourceImpl
import com.samsung.android.samsungpass.remote.server.api.CertificateNetworkHeaderSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object CertificateModule {
    /**
     * Hilt matches this binding by its return type, so the method name does not decide where it is
     * used.
     */
    @Provides
    fun provideDiRequestManager(
            @ApplicationContext context: Context,
            certificateNetworkHeaderSource: CertificateNetworkHeaderSource
    ): CertificateNetworkDataSource {
        // The header and query parameter are read when this provider method runs and are handed to
        // the constructor in this order.
        return CertificateNetworkDataSourceImpl(
                context,
                certificateNetworkHeaderSource.passDefaultHeader,
                certificateNetworkHeaderSource.passDefaultQueryParameter
        )
    }

    @Provides
    fun provideOperationInterface(@ApplicationContext context: Context): CertificateTADataSource {
        return CertificateTADataSourceImpl(context)
    }
}
