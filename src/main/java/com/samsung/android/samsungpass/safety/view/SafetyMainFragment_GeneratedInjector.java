package com.samsung.android.samsungpass.safety.view;

import ej.a_2;

import fj.e_2;

@a_2
@e_2
@qi.e_2
public interface SafetyMainFragment_GeneratedInjector {
    /**
     * Hilt_SafetyMainFragment casts its component to this type in order to inject the fragment.
     */
    void injectSafetyMainFragment(SafetyMainFragment safetyMainFragment);
}
