/*
 * Checks that a certificate response built with an operation, error code 3 and an additional
 * result comes back from JSON with all three values unchanged.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CertificateResponseTest {

    @Test
    public void responseBuildsToJsonAndParsesBack() {
        String json = CertificateResponse.newBuilder(CertificateRequest.CertificateOperation.CERTIFICATE_REVOKE, 3)
                .setAdditionalResult("{\"k\":1}").build().toJson();

        CertificateResponse parsed = CertificateResponse.fromJson(json);
        assertEquals(CertificateRequest.CertificateOperation.CERTIFICATE_REVOKE, parsed.getCertificateCode());
        assertEquals(3, parsed.getErrorCode());
        assertEquals("{\"k\":1}", parsed.getAdditionalResult());
    }
}
