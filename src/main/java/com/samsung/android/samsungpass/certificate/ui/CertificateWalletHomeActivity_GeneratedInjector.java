package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateWalletHomeActivity_GeneratedInjector {
  /**
   * Entry point whose single method sets the injected members of a CertificateWalletHomeActivity.
   */
  void injectCertificateWalletHomeActivity(
      CertificateWalletHomeActivity certificateWalletHomeActivity);
}
