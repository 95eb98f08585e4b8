/*
 * Entry point installed in the fragment component; Hilt calls injectSignInInfoEditFragment on it
 * to fill the sign-in info edit fragment's injected fields.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import dagger.hilt.internal.GeneratedEntryPoint;


import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(topLevelClass = SignInInfoEditFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SignInInfoEditFragment_GeneratedInjector {
    void injectSignInInfoEditFragment(SignInInfoEditFragment signInInfoEditFragment);
}
