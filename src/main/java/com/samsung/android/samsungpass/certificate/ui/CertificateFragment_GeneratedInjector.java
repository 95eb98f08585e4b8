package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateFragment_GeneratedInjector {
  /**
   * Hilt_CertificateFragment casts its component to this interface when the fragment attaches.
   */
  void injectCertificateFragment(CertificateFragment certificateFragment);
}
