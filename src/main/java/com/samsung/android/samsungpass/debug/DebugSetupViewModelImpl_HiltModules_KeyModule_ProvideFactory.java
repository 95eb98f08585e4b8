/*
 * Exposes KeyModule.provide as a factory: create returns one shared instance, and get boxes the
 * boolean that the module returns.
 */
package com.samsung.android.samsungpass.debug;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DebugSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory {

    /**
     * The holder class delays creating the single instance until create first touches it, relying
     * on class initialization for thread safety.
     */
    public static final class InstanceHolder {
        private static final DebugSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static DebugSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return DebugSetupViewModelImpl_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        // Boolean.valueOf returns the cached Boolean instances rather than allocating new ones.
        return Boolean.valueOf(provide());
    }
}
