package com.samsung.android.samsungpass.intro;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@oj.c_2
@oj.m_2
@oj.n_2
public final class RegisterBiometricViewModelImpl_Factory implements k_2 {
    private final dl.c_2 biometricHelperProvider;

    public RegisterBiometricViewModelImpl_Factory(dl.c_2 biometricHelperProvider) {
        this.biometricHelperProvider = biometricHelperProvider;
    }

    @Override
    public RegisterBiometricViewModelImpl get() {
        return newInstance((BiometricHelper) this.biometricHelperProvider.get());
    }

    public static RegisterBiometricViewModelImpl_Factory create(dl.c_2 biometricHelperProvider) {
        return new RegisterBiometricViewModelImpl_Factory(biometricHelperProvider);
    }

    /**
     * Static form for callers that already hold a helper.
     */
    public static RegisterBiometricViewModelImpl newInstance(BiometricHelper biometricHelper) {
        return new RegisterBiometricViewModelImpl(biometricHelper);
    }
}
