package com.samsung.android.samsungpass.intro;

import ej.a_2;

import fj.e_2;

@a_2
@e_2
@qi.e_2
public interface RegisterBiometricFragment_GeneratedInjector {
    /**
     * Fills the injected fields of the given fragment.
     */
    void injectRegisterBiometricFragment(RegisterBiometricFragment registerBiometricFragment);
}
