/*
 * Dagger factory for KeyModule's key-set entry. get() boxes the boolean from provide(), which
 * forwards to PcViewModelImpl_HiltModules.KeyModule.provide and so always yields true. create()
 * returns the single instance held by InstanceHolder.
 */
package com.samsung.android.samsungpass.pcpass;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PcViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public PcViewModelImpl_HiltModules_KeyModule_ProvideFactory() {
        super();
    }

    /**
     * Autoboxing true produces Boolean.TRUE, so every call returns the same object.
     */
    @Override
    public Boolean get() {
        return provide();
    }

    public static PcViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    public static boolean provide() {
        return PcViewModelImpl_HiltModules.KeyModule.provide();
    }

    /**
     * Built once, when InstanceHolder is first loaded on the first create() call.
     */
    public static final class InstanceHolder {

        private static final PcViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new PcViewModelImpl_HiltModules_KeyModule_ProvideFactory();

        public static PcViewModelImpl_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }

        private InstanceHolder() {
            super();
        }
    }
}
