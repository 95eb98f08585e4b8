/*
 * Gives the fragment component a method that fills AgreementFragment's injected members;
 * Hilt_AgreementFragment.inject casts the component to this interface and calls it once.
 */
package com.samsung.android.samsungpass.remote.tnc;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(topLevelClass = AgreementFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AgreementFragment_GeneratedInjector {
  void injectAgreementFragment(AgreementFragment agreementFragment);
}
