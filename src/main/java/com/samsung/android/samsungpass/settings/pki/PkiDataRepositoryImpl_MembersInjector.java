package com.samsung.android.samsungpass.settings.pki;

import com.samsung.android.samsungpass.settings.pki.datasource.ProductDataSource;

import injection.CertificateRequestBuilderAccessTag;
import injection.CiTransactionListenerMarker;
import injection.GeneratedMetadata;

import members.CiStatusListenerMarker;

import provider.Provider;

/**
 * Assigns productDataSource on an existing PkiDataRepositoryImpl; the factory calls the static
 * form right after construction.
 */
@GeneratedMetadata
@CertificateRequestBuilderAccessTag
public final class PkiDataRepositoryImpl_MembersInjector
implements CiStatusListenerMarker<PkiDataRepositoryImpl> {
    private final Provider<ProductDataSource> productDataSourceProvider;

    public PkiDataRepositoryImpl_MembersInjector(Provider<ProductDataSource> provider) {
        this.productDataSourceProvider = provider;
    }

    public static CiStatusListenerMarker<PkiDataRepositoryImpl> create(Provider<ProductDataSource> provider) {
        return new PkiDataRepositoryImpl_MembersInjector(provider);
    }

    @CiTransactionListenerMarker
    public static void injectProductDataSource(PkiDataRepositoryImpl pkiDataRepositoryImpl, ProductDataSource productDataSource) {
        // Writes the field directly, so it must stay reachable from this package and not become
        // private.
        pkiDataRepositoryImpl.productDataSource = productDataSource;
    }

    public void injectMembers(PkiDataRepositoryImpl pkiDataRepositoryImpl) {
        // Each call asks the provider again and overwrites any value already in the field.
        PkiDataRepositoryImpl_MembersInjector.injectProductDataSource(pkiDataRepositoryImpl, this.productDataSourceProvider.get());
    }
}
