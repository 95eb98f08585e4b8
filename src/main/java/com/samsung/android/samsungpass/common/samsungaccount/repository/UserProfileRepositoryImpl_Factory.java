/*
 * Builds UserProfileRepositoryImpl instances for Dagger. The factory keeps a provider of the
 * Android Context, and every get() call takes a Context from it and passes it to newInstance,
 * which invokes the constructor; create() and the public constructor produce identical factories.
 */
package com.samsung.android.samsungpass.common.samsungaccount.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserProfileRepositoryImpl_Factory implements Factory {
    private final javax.inject.Provider contextProvider;

    @Override
    public UserProfileRepositoryImpl get() {
        // The raw provider is cast to Context, so a provider of any other type fails here with
        // ClassCastException.
        return newInstance((Context) this.contextProvider.get());
    }

    public UserProfileRepositoryImpl_Factory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static UserProfileRepositoryImpl_Factory create(javax.inject.Provider contextProvider) {
        return new UserProfileRepositoryImpl_Factory(contextProvider);
    }

    public static UserProfileRepositoryImpl newInstance(Context context) {
        return new UserProfileRepositoryImpl(context);
    }
}
