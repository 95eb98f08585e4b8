/*
 * Sets the productDataSource field of a PkiDataRepositoryImpl. The factory calls the static
 * helper, while injectMembers draws a fresh value from the held provider and passes it to the same
 * helper.
 */
package com.samsung.android.samsungpass.settings.pki;

import com.samsung.android.samsungpass.settings.pki.datasource.ProductDataSource;

import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PkiDataRepositoryImpl_MembersInjector
implements MembersInjector<PkiDataRepositoryImpl> {
    private final Provider<ProductDataSource> productDataSourceProvider;

    public PkiDataRepositoryImpl_MembersInjector(Provider<ProductDataSource> provider) {
        this.productDataSourceProvider = provider;
    }

    public static MembersInjector<PkiDataRepositoryImpl> create(Provider<ProductDataSource> provider) {
        return new PkiDataRepositoryImpl_MembersInjector(provider);
    }

    /**
     * Writes the field directly, so the field must stay visible to this package. The annotation
     * records which field is being set.
     */
    @InjectedFieldSignature("com.samsung.android.samsungpass.settings.pki.PkiDataRepositoryImpl.productDataSource")
    public static void injectProductDataSource(PkiDataRepositoryImpl pkiDataRepositoryImpl, ProductDataSource productDataSource) {
        pkiDataRepositoryImpl.productDataSource = productDataSource;
    }

    public void injectMembers(PkiDataRepositoryImpl pkiDataRepositoryImpl) {
        // Queries the provider on each call, so injecting the same repository twice may assign a
        // different data source.
        PkiDataRepositoryImpl_MembersInjector.injectProductDataSource(pkiDataRepositoryImpl, this.productDataSourceProvider.get());
    }
}
