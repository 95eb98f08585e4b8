package com.samsung.android.samsungpass.settings.pki.datasource;

import android.content.Context;

import injection.CertificateRequestAccessTag;
import injection.CertificateRequestBuilderAccessTag;
import injection.GeneratedMetadata;
import injection.P7SignInfoAccessTag;

import provider.Provider;

/**
 * Creates a new ProductDataSource on each get(), passing the provider's Context to its
 * constructor.
 */
@GeneratedMetadata
@CertificateRequestBuilderAccessTag
@CertificateRequestAccessTag
public final class ProductDataSource_Factory
implements P7SignInfoAccessTag<ProductDataSource> {
    private final Provider<Context> contextProvider;

    public ProductDataSource_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static ProductDataSource_Factory create(Provider<Context> provider) {
        return new ProductDataSource_Factory(provider);
    }

    public static ProductDataSource newInstance(Context context) {
        return new ProductDataSource(context);
    }

    @Override
    public ProductDataSource get() {
        // The Context is fetched at each get() call, not when the factory is created.
        return ProductDataSource_Factory.newInstance(this.contextProvider.get());
    }
}
