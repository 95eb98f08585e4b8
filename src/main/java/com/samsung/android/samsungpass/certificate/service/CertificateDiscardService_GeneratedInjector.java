package com.samsung.android.samsungpass.certificate.service;

import dagger.hilt.internal.GeneratedEntryPoint;

import ej.a_2;

/**
 * Entry point whose single method sets the members of a CertificateDiscardService.
 */
@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateDiscardService_GeneratedInjector {
  /**
   * Hilt_CertificateDiscardService casts its component to this interface and calls this once.
   */
  void injectCertificateDiscardService(CertificateDiscardService certificateDiscardService);
}
