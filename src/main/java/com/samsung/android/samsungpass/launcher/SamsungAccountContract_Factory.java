/*
 * Builds SamsungAccountContract instances. get() takes a DeeplinkIntentCreator from the stored
 * provider and passes it to newInstance, so each call constructs a new contract.
 */
package com.samsung.android.samsungpass.launcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SamsungAccountContract_Factory implements Factory {
    /**
     * Untyped; its result is cast to DeeplinkIntentCreator in get().
     */
    private final javax.inject.Provider intentCreatorProvider;

    public SamsungAccountContract_Factory(javax.inject.Provider intentCreatorProvider) {
        this.intentCreatorProvider = intentCreatorProvider;
    }

    public static SamsungAccountContract_Factory create(javax.inject.Provider intentCreatorProvider) {
        return new SamsungAccountContract_Factory(intentCreatorProvider);
    }

    /**
     * Static, so callers that already hold a creator can build the contract without a provider.
     */
    public static SamsungAccountContract newInstance(DeeplinkIntentCreator intentCreator) {
        return new SamsungAccountContract(intentCreator);
    }

    @Override
    public SamsungAccountContract get() {
        return newInstance((DeeplinkIntentCreator) this.intentCreatorProvider.get());
    }
}
