package com.samsung.android.samsungpass.intro;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@oj.c_2
@oj.m_2
public final class RegisterBiometricFragment_MembersInjector implements f_2 {
    private final dl.c_2 mBiometricHelperProvider;

    public RegisterBiometricFragment_MembersInjector(dl.c_2 biometricHelperProvider) {
        this.mBiometricHelperProvider = biometricHelperProvider;
    }

    public static f_2 create(dl.c_2 biometricHelperProvider) {
        return new RegisterBiometricFragment_MembersInjector(biometricHelperProvider);
    }

    /**
     * Untyped entry point. An argument that is not a RegisterBiometricFragment fails with
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((RegisterBiometricFragment) instance);
    }

    public void injectMembers(RegisterBiometricFragment instance) {
        // A helper is fetched on every call, so each fragment gets whatever get() returns at that
        // moment.
        injectMBiometricHelper(instance, (BiometricHelper) this.mBiometricHelperProvider.get());
    }

    @oj.g_2
    public static void injectMBiometricHelper(RegisterBiometricFragment instance, BiometricHelper mBiometricHelper) {
        instance.mBiometricHelper = mBiometricHelper;
    }
}
