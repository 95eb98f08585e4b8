/*
 * Hilt entry point in the fragment component; Hilt_CertificateCompleteFragment.inject casts its
 * fragment component to this interface and passes itself to receive its injected members.
 */
package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;


@OriginatingElement(topLevelClass = CertificateCompleteFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CertificateCompleteFragment_GeneratedInjector {
  void injectCertificateCompleteFragment(CertificateCompleteFragment certificateCompleteFragment);
}
