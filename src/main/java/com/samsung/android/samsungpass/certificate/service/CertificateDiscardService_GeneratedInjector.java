/*
 * Declares the Hilt entry point, installed in the service component, that injects the members of a
 * CertificateDiscardService; Hilt_CertificateDiscardService.inject casts its component to this
 * type to call it.
 */
package com.samsung.android.samsungpass.certificate.service;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;


@OriginatingElement(topLevelClass = CertificateDiscardService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface CertificateDiscardService_GeneratedInjector {
  void injectCertificateDiscardService(CertificateDiscardService certificateDiscardService);
}
