/*
 * Lets the fragment component fill the fields of a SetDeviceLockScreenFragment; Hilt calls the
 * method when the fragment is attached, before any injected member is read.
 */
package com.samsung.android.samsungpass.verifier;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SetDeviceLockScreenFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SetDeviceLockScreenFragment_GeneratedInjector {
    void injectSetDeviceLockScreenFragment(SetDeviceLockScreenFragment setDeviceLockScreenFragment);
}
