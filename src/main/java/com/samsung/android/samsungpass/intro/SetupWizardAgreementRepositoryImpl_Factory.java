/*
 * Creates SetupWizardAgreementRepositoryImpl instances for injection from a Context obtained from
 * a provider; newInstance builds one from a Context passed directly.
 */
package com.samsung.android.samsungpass.intro;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
@dagger.internal.ScopeMetadata
public final class SetupWizardAgreementRepositoryImpl_Factory implements Factory {
    private final javax.inject.Provider contextProvider;

    public SetupWizardAgreementRepositoryImpl_Factory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SetupWizardAgreementRepositoryImpl get() {
        // The Context provider is queried on every call, and each call constructs a new
        // repository.
        return newInstance((Context) this.contextProvider.get());
    }

    public static SetupWizardAgreementRepositoryImpl_Factory create(javax.inject.Provider contextProvider) {
        return new SetupWizardAgreementRepositoryImpl_Factory(contextProvider);
    }

    public static SetupWizardAgreementRepositoryImpl newInstance(Context context) {
        return new SetupWizardAgreementRepositoryImpl(context);
    }
}
