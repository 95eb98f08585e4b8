package com.samsung.android.samsungpass.safety.view;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface SafetyMainFragment_GeneratedInjector {
    /**
     * Hilt_SafetyMainFragment casts its component to this type in order to inject the fragment.
     */
    void injectSafetyMainFragment(SafetyMainFragment safetyMainFragment);
}
