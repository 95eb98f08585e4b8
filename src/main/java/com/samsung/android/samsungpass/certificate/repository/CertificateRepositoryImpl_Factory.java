/*
 * Dagger factory that builds CertificateRepositoryImpl from four providers: the TA data source,
 * the network data source, the push manager and a context. get() pulls one value from each
 * provider and passes them to newInstance, so every call constructs a new repository.
 */
package com.samsung.android.samsungpass.certificate.repository;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.di.network.CertificateNetworkDataSource;
import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSource;
import com.samsung.android.samsungpass.remote.server.PushManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CertificateRepositoryImpl_Factory implements Factory {
    private final javax.inject.Provider certificateNetworkDataSourceProvider;
    private final javax.inject.Provider certificateTADataSourceProvider;
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider pushManagerProvider;

    /**
     * Arguments arrive in the constructor order of CertificateRepositoryImpl, not in field
     * declaration order. provider is the TA source, provider2 the network source, provider3 the
     * push manager and provider4 the context, and create uses the same order.
     */
    public CertificateRepositoryImpl_Factory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4) {
        this.certificateTADataSourceProvider = provider;
        this.certificateNetworkDataSourceProvider = provider2;
        this.pushManagerProvider = provider3;
        this.contextProvider = provider4;
    }

    public static CertificateRepositoryImpl_Factory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4) {
        return new CertificateRepositoryImpl_Factory(provider, provider2, provider3, provider4);
    }

    public static CertificateRepositoryImpl newInstance(CertificateTADataSource certificateTADataSource, CertificateNetworkDataSource certificateNetworkDataSource, PushManager pushManager, Context context) {
        return new CertificateRepositoryImpl(certificateTADataSource, certificateNetworkDataSource, pushManager, context);
    }

    @Override
    public CertificateRepositoryImpl get() {
        // Each cast relies on the provider in that position supplying the matching type. A
        // mismatched binding fails here with ClassCastException.
        return newInstance((CertificateTADataSource) certificateTADataSourceProvider.get(), (CertificateNetworkDataSource) certificateNetworkDataSourceProvider.get(), (PushManager) pushManagerProvider.get(), (Context) contextProvider.get());
    }
}
