/*
 * Dagger factory that builds a SettingRepositoryImpl from five providers. get() pulls a value from
 * each provider on every call and passes them to newInstance, which calls the constructor
 * directly. create() only wraps the providers in a new factory, so nothing is built until get()
 * runs. newInstance can also be called alone when the five dependencies are already at hand.
 */
package com.samsung.android.samsungpass.settings;

import android.content.Context;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SettingRepositoryImpl_Factory implements Factory {
    /**
     * The fields hold raw Provider types, so get() casts each result; a provider of the wrong type
     * fails with ClassCastException inside get().
     */
    private final javax.inject.Provider biometricHelperProvider;
    private final javax.inject.Provider consentManagerProvider;
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider samsungAccountHelperProvider;
    private final javax.inject.Provider samsungAccountManagerProvider;

    @Override
    public SettingRepositoryImpl get() {
        // Each provider is asked once per get() call, in constructor order: context, consent
        // manager, biometric helper, account helper, account manager.
        return newInstance((Context) this.contextProvider.get(), (ConsentManager) this.consentManagerProvider.get(), (BiometricHelper) this.biometricHelperProvider.get(), (SamsungAccountHelper) this.samsungAccountHelperProvider.get(), (SamsungAccountManager) this.samsungAccountManagerProvider.get());
    }

    /**
     * Argument order matters and differs from the alphabetical field order: the first provider
     * must yield the Context and the fifth the SamsungAccountManager.
     */
    public SettingRepositoryImpl_Factory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        this.contextProvider = provider;
        this.consentManagerProvider = provider2;
        this.biometricHelperProvider = provider3;
        this.samsungAccountHelperProvider = provider4;
        this.samsungAccountManagerProvider = provider5;
    }

    public static SettingRepositoryImpl_Factory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        return new SettingRepositoryImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static SettingRepositoryImpl newInstance(Context context, ConsentManager consentManager, BiometricHelper biometricHelper, SamsungAccountHelper samsungAccountHelper, SamsungAccountManager samsungAccountManager) {
        return new SettingRepositoryImpl(context, consentManager, biometricHelper, samsungAccountHelper, samsungAccountManager);
    }
}
