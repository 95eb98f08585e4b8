/*
 * Declares the entry point through which the fragment-scoped component injects a
 * RegisterBiometricFragment, tying its injection to FragmentComponent.
 */
package com.samsung.android.samsungpass.intro;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(topLevelClass = RegisterBiometricFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RegisterBiometricFragment_GeneratedInjector {
    void injectRegisterBiometricFragment(RegisterBiometricFragment registerBiometricFragment);
}
