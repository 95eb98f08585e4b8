package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateDiscardSignDataActivity_GeneratedInjector {
  /**
   * Hilt_CertificateDiscardSignDataActivity casts its component to this interface to inject
   * itself.
   */
  void injectCertificateDiscardSignDataActivity(
      CertificateDiscardSignDataActivity certificateDiscardSignDataActivity);
}
