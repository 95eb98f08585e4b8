package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateHomeBaseActivity_GeneratedInjector {
  /**
   * Entry point whose single method sets the injected members of a CertificateHomeBaseActivity.
   */
  void injectCertificateHomeBaseActivity(CertificateHomeBaseActivity certificateHomeBaseActivity);
}
