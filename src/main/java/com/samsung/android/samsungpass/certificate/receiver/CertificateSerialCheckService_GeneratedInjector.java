package com.samsung.android.samsungpass.certificate.receiver;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@GeneratedEntryPoint
@qi.e_2
public interface CertificateSerialCheckService_GeneratedInjector {
    /**
     * Fills the service's injected fields. It is called from
     * Hilt_CertificateSerialCheckService.inject().
     */
    void injectCertificateSerialCheckService(CertificateSerialCheckService certificateSerialCheckService);
}
