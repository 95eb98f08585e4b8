/*
 * Dagger factory that builds a new SafetyLocalDataSourceImpl on each get() call, passing it the
 * Context taken from the provider given at construction.
 */
package com.samsung.android.samsungpass.safety.datasource;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SafetyLocalDataSourceImpl_Factory implements Factory {
    private final javax.inject.Provider contextProvider;

    public SafetyLocalDataSourceImpl_Factory(javax.inject.Provider context) {
        this.contextProvider = context;
    }

    @Override
    public SafetyLocalDataSourceImpl get() {
        // The raw Provider is untyped, so its result is cast to Context, and any other type fails
        // here with a ClassCastException.
        return newInstance((Context) this.contextProvider.get());
    }

    public static SafetyLocalDataSourceImpl_Factory create(javax.inject.Provider context) {
        return new SafetyLocalDataSourceImpl_Factory(context);
    }

    public static SafetyLocalDataSourceImpl newInstance(Context context) {
        return new SafetyLocalDataSourceImpl(context);
    }
}
