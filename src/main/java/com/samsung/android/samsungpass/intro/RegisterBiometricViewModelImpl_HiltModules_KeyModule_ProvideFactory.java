package com.samsung.android.samsungpass.intro;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@oj.c_2
@oj.m_2
@oj.n_2
public final class RegisterBiometricViewModelImpl_HiltModules_KeyModule_ProvideFactory implements k_2 {

    public static final class InstanceHolder {
        private static final RegisterBiometricViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterBiometricViewModelImpl_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        // Boxes the constant true returned by KeyModule.provide.
        return Boolean.valueOf(provide());
    }

    public static RegisterBiometricViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return RegisterBiometricViewModelImpl_HiltModules.KeyModule.provide();
    }
}
