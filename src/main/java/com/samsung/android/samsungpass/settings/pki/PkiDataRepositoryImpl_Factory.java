/*
 * Dagger factory that builds a PkiDataRepositoryImpl with its no-argument constructor and then
 * fills its productDataSource field from the held provider.
 */
package com.samsung.android.samsungpass.settings.pki;

import com.samsung.android.samsungpass.settings.pki.datasource.ProductDataSource;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PkiDataRepositoryImpl_Factory
implements Factory<PkiDataRepositoryImpl> {
    private final Provider<ProductDataSource> productDataSourceProvider;

    public PkiDataRepositoryImpl_Factory(Provider<ProductDataSource> provider) {
        this.productDataSourceProvider = provider;
    }

    public static PkiDataRepositoryImpl_Factory create(Provider<ProductDataSource> provider) {
        return new PkiDataRepositoryImpl_Factory(provider);
    }

    /**
     * The instance returned here still has no productDataSource, so callers must inject it
     * themselves, as get does.
     */
    public static PkiDataRepositoryImpl newInstance() {
        return new PkiDataRepositoryImpl();
    }

    @Override
    public PkiDataRepositoryImpl get() {
        // Each call makes a new repository and asks the provider for a data source, so whether
        // instances share one depends on the provider's scope.
        PkiDataRepositoryImpl pkiDataRepositoryImpl = PkiDataRepositoryImpl_Factory.newInstance();
        PkiDataRepositoryImpl_MembersInjector.injectProductDataSource(pkiDataRepositoryImpl, this.productDataSourceProvider.get());
        return pkiDataRepositoryImpl;
    }
}
