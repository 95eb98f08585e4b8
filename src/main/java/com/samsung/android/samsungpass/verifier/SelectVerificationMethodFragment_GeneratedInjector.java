/*
 * Lets the fragment component fill the fields of a SelectVerificationMethodFragment; Hilt calls
 * the method when the fragment is attached, before its injected members are read.
 */
package com.samsung.android.samsungpass.verifier;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SelectVerificationMethodFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SelectVerificationMethodFragment_GeneratedInjector {
    void injectSelectVerificationMethodFragment(SelectVerificationMethodFragment selectVerificationMethodFragment);
}
