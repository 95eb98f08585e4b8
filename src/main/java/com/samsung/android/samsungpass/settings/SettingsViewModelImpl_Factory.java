/*
 * Dagger factory for SettingsViewModelImpl: get() reads the repository and context providers on
 * each call and passes them to newInstance, which calls the constructor directly.
 */
package com.samsung.android.samsungpass.settings;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SettingsViewModelImpl_Factory implements Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider settingRepositoryProvider;

    @Override
    public SettingsViewModelImpl get() {
        return newInstance((SettingRepository) this.settingRepositoryProvider.get(), (Context) this.contextProvider.get());
    }

    /**
     * The first provider supplies the SettingRepository and the second the Context; swapping them
     * fails at the casts in get().
     */
    public SettingsViewModelImpl_Factory(javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.settingRepositoryProvider = provider;
        this.contextProvider = provider2;
    }

    public static SettingsViewModelImpl_Factory create(javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new SettingsViewModelImpl_Factory(provider, provider2);
    }

    public static SettingsViewModelImpl newInstance(SettingRepository settingRepository, Context context) {
        return new SettingsViewModelImpl(settingRepository, context);
    }
}
