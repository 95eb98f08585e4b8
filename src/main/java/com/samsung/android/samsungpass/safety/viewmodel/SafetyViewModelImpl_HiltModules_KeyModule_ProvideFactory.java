/*
 * Dagger factory for the key-set entry of KeyModule: get boxes the boolean returned by
 * KeyModule.provide, which is true. The factory holds no state, so create hands out the single
 * instance kept by InstanceHolder.
 */
package com.samsung.android.samsungpass.safety.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory {

    /**
     * The nested holder class puts off creating INSTANCE until create first reads it.
     */
    public static final class InstanceHolder {
        private static final SafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    public static SafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SafetyViewModelImpl_HiltModules.KeyModule.provide();
    }
}
