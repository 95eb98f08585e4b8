/*
 * Round-trips a pass request through JSON, with a certificate request serialised to JSON and
 * carried as its operation string. It also checks that the builders and the parser reject bad
 * input with IllegalArgumentException.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SamsungPassRequestTest {

    private static final RpInfo RP = RpInfo.newBuilder("rp-app", "1.0", "com.example.rp").build();

    @Test
    public void requestBuildsToJsonAndParsesBack() {
        String certificate = CertificateRequest.newBuilder(CertificateRequest.CertificateOperation.CERTIFICATE_ISSUE, "{\"k\":1}").build().toJson();
        String json = SamsungPassRequest.newBuilder("operation_certificate", certificate, RP).build().toJson();

        SamsungPassRequest parsed = SamsungPassRequest.fromJson(json);
        assertEquals("operation_certificate", parsed.getOperationCode());
        assertEquals("com.example.rp", parsed.getRpInfo().getPackageName());
        // The operation travels as a JSON string, so it has to be parsed a second time to reach
        // the certificate request's fields.
        CertificateRequest inner = CertificateRequest.fromJson(parsed.getOperation());
        assertEquals(CertificateRequest.CertificateOperation.CERTIFICATE_ISSUE, inner.getCertificateCode());
        assertEquals("{\"k\":1}", inner.getCertificateInfo());
    }

    @Test
    public void invalidRequestsAreRejected() {
        // An unknown operation code, a JSON array where an object is expected, an empty second
        // RpInfo argument and an unknown certificate operation each fail.
        assertThrows(IllegalArgumentException.class, () -> SamsungPassRequest.newBuilder("operation_unknown", "x", RP).build());
        assertThrows(IllegalArgumentException.class, () -> SamsungPassRequest.fromJson("[1,2]"));
        assertThrows(IllegalArgumentException.class, () -> RpInfo.newBuilder("rp-app", "", "com.example.rp").build());
        assertThrows(IllegalArgumentException.class, () -> CertificateRequest.newBuilder("bogus", "{}").build());
    }
}
