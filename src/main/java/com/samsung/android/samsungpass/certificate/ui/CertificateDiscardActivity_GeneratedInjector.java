package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateDiscardActivity_GeneratedInjector {
  /**
   * Hilt_CertificateDiscardActivity casts its component to this interface to inject the activity.
   */
  void injectCertificateDiscardActivity(CertificateDiscardActivity certificateDiscardActivity);
}
