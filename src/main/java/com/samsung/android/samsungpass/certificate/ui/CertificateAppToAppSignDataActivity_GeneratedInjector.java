package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateAppToAppSignDataActivity_GeneratedInjector {
  /**
   * Hilt_CertificateAppToAppSignDataActivity casts its component to this interface to inject
   * itself.
   */
  void injectCertificateAppToAppSignDataActivity(
      CertificateAppToAppSignDataActivity certificateAppToAppSignDataActivity);
}
