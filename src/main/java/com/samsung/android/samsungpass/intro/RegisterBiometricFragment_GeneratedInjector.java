package com.samsung.android.samsungpass.intro;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface RegisterBiometricFragment_GeneratedInjector {
    /**
     * Fills the injected fields of the given fragment.
     */
    void injectRegisterBiometricFragment(RegisterBiometricFragment registerBiometricFragment);
}
