package com.samsung.android.samsungpass.safety.viewmodel;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Stateless factory for KeyModule.provide(); one shared instance serves every caller.
 */
@c_2
@m_2
@n_2
public final class SafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory implements k_2 {

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * create() call.
     */
    public static final class InstanceHolder {
        private static final SafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        // Boxes the primitive result, because get() returns an object.
        return Boolean.valueOf(provide());
    }

    public static SafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SafetyViewModelImpl_HiltModules.KeyModule.provide();
    }
}
