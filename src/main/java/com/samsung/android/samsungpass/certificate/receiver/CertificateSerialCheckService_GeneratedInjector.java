/*
 * Hilt entry point installed in the service component. The component implements it, and
 * Hilt_CertificateSerialCheckService casts its generated component to this type to inject the
 * service.
 */
package com.samsung.android.samsungpass.certificate.receiver;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;

@OriginatingElement(topLevelClass = CertificateSerialCheckService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface CertificateSerialCheckService_GeneratedInjector {
    void injectCertificateSerialCheckService(CertificateSerialCheckService certificateSerialCheckService);
}
