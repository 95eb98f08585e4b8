/*
 * Builds DataManageDataSourceImpl objects from a Context supplied by a Provider. get() reads the
 * provider on every call and constructs a new instance, so each call returns a separate object.
 * The static create() and newInstance() let callers build the factory or the object directly.
 */
package com.samsung.android.samsungpass.settings.datamanage.datasource;

import android.content.Context;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DataManageDataSourceImpl_Factory implements Factory {
    private final Provider contextProvider;

    @Override
    public DataManageDataSourceImpl get() {
        // The provider's value is cast to Context, so a provider of any other type fails here with
        // ClassCastException.
        return newInstance((Context) this.contextProvider.get());
    }

    public DataManageDataSourceImpl_Factory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DataManageDataSourceImpl_Factory create(Provider contextProvider) {
        return new DataManageDataSourceImpl_Factory(contextProvider);
    }

    public static DataManageDataSourceImpl newInstance(Context context) {
        return new DataManageDataSourceImpl(context);
    }
}
