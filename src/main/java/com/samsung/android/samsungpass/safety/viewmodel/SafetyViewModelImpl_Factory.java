/*
 * Builds SafetyViewModelImpl instances for Dagger. The constructor stores two providers, and each
 * get() call pulls a SafetyRepository and a Context from them and hands both to newInstance, which
 * calls the view model constructor. create is the static way to obtain a factory, and newInstance
 * also lets callers build the view model directly from values they already have.
 */
package com.samsung.android.samsungpass.safety.viewmodel;

import android.content.Context;

import com.samsung.android.samsungpass.safety.repository.SafetyRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SafetyViewModelImpl_Factory implements Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider safetyRepositoryProvider;

    /**
     * Parameters come repository first and context second, the same order that create and
     * newInstance use.
     */
    public SafetyViewModelImpl_Factory(javax.inject.Provider safetyRepositoryProvider, javax.inject.Provider contextProvider) {
        this.safetyRepositoryProvider = safetyRepositoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public SafetyViewModelImpl get() {
        return newInstance((SafetyRepository) this.safetyRepositoryProvider.get(), (Context) this.contextProvider.get());
    }

    public static SafetyViewModelImpl_Factory create(javax.inject.Provider safetyRepositoryProvider, javax.inject.Provider contextProvider) {
        return new SafetyViewModelImpl_Factory(safetyRepositoryProvider, contextProvider);
    }

    public static SafetyViewModelImpl newInstance(SafetyRepository safetyRepository, Context context) {
        return new SafetyViewModelImpl(safetyRepository, context);
    }
}
