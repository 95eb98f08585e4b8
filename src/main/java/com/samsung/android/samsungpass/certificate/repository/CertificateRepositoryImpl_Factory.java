package com.samsung.android.samsungpass.certificate.repository;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.di.network.CertificateNetworkDataSource;
import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSource;
import com.samsung.android.samsungpass.remote.server.PushManager;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class CertificateRepositoryImpl_Factory implements k_2 {
    private final dl.c_2 certificateNetworkDataSourceProvider;
    private final dl.c_2 certificateTADataSourceProvider;
    private final dl.c_2 contextProvider;
    private final dl.c_2 pushManagerProvider;

    /**
     * Arguments come in the order TA data source, network data source, push manager, context,
     * which differs from the field declaration order. create() and every caller must use this
     * order.
     */
    public CertificateRepositoryImpl_Factory(dl.c_2 provider, dl.c_2 provider2, dl.c_2 provider3, dl.c_2 provider4) {
        this.certificateTADataSourceProvider = provider;
        this.certificateNetworkDataSourceProvider = provider2;
        this.pushManagerProvider = provider3;
        this.contextProvider = provider4;
    }

    public static CertificateRepositoryImpl_Factory create(dl.c_2 provider, dl.c_2 provider2, dl.c_2 provider3, dl.c_2 provider4) {
        return new CertificateRepositoryImpl_Factory(provider, provider2, provider3, provider4);
    }

    /**
     * Builds the repository directly from ready dependencies, without providers.
     */
    public static CertificateRepositoryImpl newInstance(CertificateTADataSource certificateTADataSource, CertificateNetworkDataSource certificateNetworkDataSource, PushManager pushManager, Context context) {
        return new CertificateRepositoryImpl(certificateTADataSource, certificateNetworkDataSource, pushManager, context);
    }

    @Override
    public CertificateRepositoryImpl get() {
        return newInstance((CertificateTADataSource) certificateTADataSourceProvider.get(), (CertificateNetworkDataSource) certificateNetworkDataSourceProvider.get(), (PushManager) pushManagerProvider.get(), (Context) contextProvider.get());
    }
}
