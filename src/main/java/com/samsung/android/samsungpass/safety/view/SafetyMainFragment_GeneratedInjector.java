/*
 * Entry point installed in the fragment component. Hilt_SafetyMainFragment casts its generated
 * component to this interface and calls its one method to inject the fragment.
 */
package com.samsung.android.samsungpass.safety.view;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(topLevelClass = SafetyMainFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SafetyMainFragment_GeneratedInjector {
    void injectSafetyMainFragment(SafetyMainFragment safetyMainFragment);
}
