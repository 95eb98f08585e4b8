/*
 * Dagger factory that creates a ProductDataSource from a Context supplied by the held provider.
 */
package com.samsung.android.samsungpass.settings.pki.datasource;

import android.content.Context;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProductDataSource_Factory
implements Factory<ProductDataSource> {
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
        // Nothing is cached here: every get builds a new data source, so any reuse comes from how
        // the component scopes this binding.
        return ProductDataSource_Factory.newInstance(this.contextProvider.get());
    }
}
