package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateSignDataActivity_GeneratedInjector {
  /**
   * Entry point whose single method sets the injected members of a CertificateSignDataActivity.
   */
  void injectCertificateSignDataActivity(CertificateSignDataActivity certificateSignDataActivity);
}
