/*
 * Supplies KeyModule's marker value through one shared factory instance. create() returns the
 * holder's instance, and get() boxes the boolean from KeyModule.provide() on each call.
 */
package com.samsung.android.samsungpass.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory {
    @Override
    public Boolean get() {
        return provide();
    }

    public static SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    public static boolean provide() {
        return SettingsViewModelImpl_HiltModules.KeyModule.provide();
    }

    /**
     * The nested holder class is initialized on first access to getInstance, so the shared factory
     * is built lazily and only once.
     */
    public static final class InstanceHolder {
        private static final SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }
}
