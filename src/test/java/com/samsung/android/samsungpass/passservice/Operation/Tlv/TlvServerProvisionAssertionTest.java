/*
 * Round-trips the TLV provision-assertion types through encode and their decoding constructors,
 * and exercises the checks in the builders and decoders. Provision data holds a version and a
 * server key handle and is paired with a signature in a provision assertion; the server assertion
 * wraps that with an optional certificate list.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TlvServerProvisionAssertionTest {

    /**
     * Shared fixture with version 2, key handle {1, 2, 3} and signature {9, 8}, the values each
     * test reads back after decoding.
     */
    private static TlvProvisionAssertion assertion() {
        TlvProvisionData data = TlvProvisionData.newBuilder(TlvVersion.newBuilder((short) 2).build(),
                TlvServerKeyHandle.newBuilder(new byte[]{1, 2, 3}).build()).build();
        return TlvProvisionAssertion.newBuilder(data, TlvSignature.newBuilder(new byte[]{9, 8}).build()).build();
    }

    @Test
    public void encodedAssertionWithCertificatesDecodesToTheSameFields() {
        byte[] encoded = TlvServerProvisionAssertion.newBuilder(assertion())
                .setTlvCertificates(Arrays.asList(TlvCertificate.newBuilder(new byte[]{7}).build(),
                        TlvCertificate.newBuilder(new byte[]{6, 5}).build()))
                .build().encode();

        TlvServerProvisionAssertion decoded = new TlvServerProvisionAssertion(encoded);

        TlvProvisionData data = decoded.getTlvProvisionAssertion().getTlvProvisionData();
        assertEquals(2, data.getTlvVersion().getVersion());
        assertArrayEquals(new byte[]{1, 2, 3}, data.getTlvServerKeyHandle().getServerKeyHandle());
        assertArrayEquals(new byte[]{9, 8}, decoded.getTlvProvisionAssertion().getTlvSignature().getSignature());
        assertEquals(2, decoded.getTlvCertificates().size());
        // {6, 5} at index 1 shows the decoded list keeps the order in which the certificates were
        // set.
        assertArrayEquals(new byte[]{6, 5}, decoded.getTlvCertificates().get(1).getCertificate());
    }

    @Test
    public void withoutCertificatesDecodesToAnEmptyList() {
        byte[] encoded = TlvServerProvisionAssertion.newBuilder(assertion()).build().encode();

        // With no certificates set, decoding gives an empty list rather than null.
        assertTrue(new TlvServerProvisionAssertion(encoded).getTlvCertificates().isEmpty());
    }

    @Test
    public void decoderRejectsAnotherTagOrAWrongLength() {
        byte[] version = TlvVersion.newBuilder((short) 1).build().encode();

        // A version encoding fed to the signature decoder is refused by its tag; appending one
        // zero byte with copyOf makes the data disagree with its length field, and the version
        // decoder refuses that too.
        assertThrows(IllegalStateException.class, () -> new TlvSignature(version));
        assertThrows(IllegalStateException.class, () -> new TlvVersion(Arrays.copyOf(version, version.length + 1)));
    }

    @Test
    public void emptyValuesAreRefusedWhenBuilt() {
        assertThrows(IllegalArgumentException.class, () -> TlvSignature.newBuilder(new byte[0]).build());
        // Null provision data and a null signature are refused when build is called, before
        // anything is encoded.
        assertThrows(IllegalArgumentException.class, () -> TlvProvisionAssertion.newBuilder(null, null).build());
    }
}
