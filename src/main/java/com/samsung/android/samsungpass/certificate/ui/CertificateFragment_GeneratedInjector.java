/*
 * Hilt entry point in the fragment component; Hilt_CertificateFragment.inject casts its component
 * to this interface to fill a CertificateFragment's injected members.
 */
package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;


@OriginatingElement(topLevelClass = CertificateFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CertificateFragment_GeneratedInjector {
  void injectCertificateFragment(CertificateFragment certificateFragment);
}
