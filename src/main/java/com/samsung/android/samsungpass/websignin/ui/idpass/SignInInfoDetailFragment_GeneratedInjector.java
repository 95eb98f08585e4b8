/*
 * Entry point installed in the fragment component; Hilt calls injectSignInInfoDetailFragment on it
 * to fill the sign-in info detail fragment's injected fields.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import dagger.hilt.internal.GeneratedEntryPoint;


import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(topLevelClass = SignInInfoDetailFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SignInInfoDetailFragment_GeneratedInjector {
    void injectSignInInfoDetailFragment(SignInInfoDetailFragment signInInfoDetailFragment);
}
