package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateCompleteFragment_GeneratedInjector {
  /**
   * Hilt_CertificateCompleteFragment casts its component to this interface when the fragment
   * attaches.
   */
  void injectCertificateCompleteFragment(CertificateCompleteFragment certificateCompleteFragment);
}
