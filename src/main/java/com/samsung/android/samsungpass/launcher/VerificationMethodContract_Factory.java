/*
 * Builds VerificationMethodContract instances. Each get() call pulls a DeeplinkIntentCreator from
 * the stored provider and constructs a new contract through newInstance.
 */
package com.samsung.android.samsungpass.launcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class VerificationMethodContract_Factory implements Factory {
    /**
     * Untyped provider; get() casts its value to DeeplinkIntentCreator.
     */
    private final javax.inject.Provider intentCreatorProvider;

    public VerificationMethodContract_Factory(javax.inject.Provider intentCreatorProvider) {
        this.intentCreatorProvider = intentCreatorProvider;
    }

    public static VerificationMethodContract_Factory create(javax.inject.Provider intentCreatorProvider) {
        return new VerificationMethodContract_Factory(intentCreatorProvider);
    }

    /**
     * Usable on its own when a creator is already resolved, bypassing the provider.
     */
    public static VerificationMethodContract newInstance(DeeplinkIntentCreator intentCreator) {
        return new VerificationMethodContract(intentCreator);
    }

    @Override
    public VerificationMethodContract get() {
        return newInstance((DeeplinkIntentCreator) this.intentCreatorProvider.get());
    }
}
