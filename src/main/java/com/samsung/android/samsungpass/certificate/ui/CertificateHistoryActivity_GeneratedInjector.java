package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateHistoryActivity_GeneratedInjector {
  /**
   * Hilt_CertificateHistoryActivity casts its component to this interface to inject the activity.
   */
  void injectCertificateHistoryActivity(CertificateHistoryActivity certificateHistoryActivity);
}
