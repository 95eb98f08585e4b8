package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateActivity_GeneratedInjector {
  /**
   * Hilt_CertificateActivity casts its component to this interface to inject the activity.
   */
  void injectCertificateActivity(CertificateActivity certificateActivity);
}
