package com.samsung.android.authfw.pass.sdk.operation;

import java.security.cert.X509Certificate;

/**
 * A certificate kept by the pass service, with the id of the biometric template its key is bound
 * to.
 */
public class SCertificate {

    private final X509Certificate certificate;
    private final byte[] templateId;
    private String authenticatorType;

    public SCertificate(X509Certificate certificate, byte[] templateId) {
        this.certificate = certificate;
        this.templateId = templateId;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public byte[] getTemplateId() {
        return templateId;
    }

    public String getAuthenticatorType() {
        return authenticatorType;
    }

    public void setAuthenticatorType(String authenticatorType) {
        this.authenticatorType = authenticatorType;
    }
}
