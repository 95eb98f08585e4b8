/*
 * Supplies the true key-set marker from KeyModule.provide as a boxed Boolean; the factory has no
 * state, so one shared instance serves every caller.
 */
package com.samsung.android.samsungpass.intro;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
@dagger.internal.ScopeMetadata
public final class RegisterBiometricViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory {

    /**
     * The holder class is initialized on first access to INSTANCE, which the JVM makes thread-safe
     * without explicit locking.
     */
    public static final class InstanceHolder {
        private static final RegisterBiometricViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterBiometricViewModelImpl_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    public static RegisterBiometricViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return RegisterBiometricViewModelImpl_HiltModules.KeyModule.provide();
    }
}
